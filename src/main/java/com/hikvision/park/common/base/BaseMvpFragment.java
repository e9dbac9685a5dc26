/*
 * Fragment base for MVP screens. onCreate creates the presenter and attaches the fragment, and the
 * presenter takes its context from the host activity. onActivityCreated calls loadData once the
 * host exists. onDestroy disposes the presenter's pending requests and detaches the view.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of the MVP fragments: the presenter is created and attached in onCreate, before the
 * subclass's onCreate body runs, and destroyed with the fragment.
 *
 * @param <P> the presenter
 */
public abstract class BaseMvpFragment<P extends MvpPresenter> extends BaseFragment {

    /**
     * The presenter; mPresenter is the same object under the name some fragments use.
     */
    protected P presenter;
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first, and the fragment is already attached to its activity by then,
        // so getActivity() gives the presenter its context.
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        mPresenter = presenter;
        // Presenters that are not BasePresenter subclasses are neither attached nor destroyed.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(this);
        }
    }

    public abstract P createPresenter();

    /**
     * The presenter created in onCreate, for helpers outside the fragment's class.
     */
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The return value of loadData is ignored.
        loadData();
    }

    /**
     * Called once the view exists (after onViewCreated), before onResume: the place to start the
     * screen's first request.
     */
    public boolean loadData() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onDestroy();
        }
    }
}
