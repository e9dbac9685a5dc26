/*
 * Reads the user id from the session cache, so a signed-in user is required before submitting.
 * hideLoading runs first in both outcomes, so the dialog is closed before any success or error is
 * shown.
 */
package com.hikvision.park.setting.about;

import android.content.Context;

import com.cloud.api.bean.UserInfo;
import com.hikvision.park.common.base.BasePresenter;

import app.api.SessionCache;

/**
 * Sends the signed-in user's feedback while the view shows its loading dialog; a refusal shows the
 * server's message, a failed connection the network text, anything else the server error text.
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> {

    private final Context context;

    public FeedbackPresenter(Context context) {
        this.context = context;
    }

    public void submitFeedback(String content) {
        // getUserInfo is dereferenced without a check; the screen is only usable with a session.
        UserInfo userInfo = SessionCache.getInstance(context).getUserInfo();
        getView().showLoading();
        requestWithError(api.feedback(content, userInfo.getUserId().longValue(), null), result -> {
            getView().hideLoading();
            getView().onFeedbackSuccess();
        }, e -> {
            getView().hideLoading();
            // Hands the error to routeError along with the three view handlers, which picks one of
            // them for this error.
            routeError(e, getView()::showErrorMessage, getView()::showNetworkNotConnected, getView()::showServerError);
        });
    }
}
