/*
 * Activity base for MVP screens. Before BaseActivity's hooks run, it fetches the session, creates
 * the presenter through createPresenter and attaches itself to it, so initData, initView and
 * initListener can already use both. requestData then starts the first load. onDestroy tears the
 * presenter down after the activity's own teardown.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.api.SessionCache;

/**
 * Base of the MVP activities: the presenter is created and attached before the BaseActivity hooks
 * run, requestData follows them, and the presenter is destroyed with the activity.
 *
 * @param <P> the presenter
 */
public abstract class BaseMvpActivity<P extends MvpPresenter> extends BaseActivity {

    /**
     * The presenter; mPresenter is the same object under the name some activities use.
     */
    protected P presenter;
    protected P mPresenter;
    /**
     * The session: the signed-in user and the values kept with it; sessionCache is the same object.
     */
    protected SessionCache mUserCache;
    protected SessionCache sessionCache;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mUserCache = SessionCache.getInstance(this);
        sessionCache = mUserCache;
        presenter = createPresenter();
        mPresenter = presenter;
        // Only BasePresenter subclasses are attached and destroyed; any other MvpPresenter is just
        // created and stored.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(this);
        }
        // Attaching before super.onCreate means the presenter already holds the view, context and
        // API client when the hooks run. Attaching afterwards would leave them null during the
        // hooks.
        super.onCreate(savedInstanceState);
        requestData();
    }

    public abstract P createPresenter();

    /**
     * For the listeners of a screen, which live in its package but are not the activity.
     */
    public P getPresenter() {
        return presenter;
    }

    /**
     * Called once after initData, initView and initListener: the place to start the screen's
     * first request.
     */
    public boolean requestData() {
        // The return value is not read by this base.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onDestroy();
        }
    }
}
