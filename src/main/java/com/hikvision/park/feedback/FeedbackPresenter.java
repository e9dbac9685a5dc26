/*
 * Reads the signed-in user from SessionCache, then sends the feedback text with that user's id and
 * tells the view on success.
 */
package com.hikvision.park.feedback;

import com.cloud.api.bean.UserInfo;
import com.hikvision.park.common.base.BasePresenter;

import app.api.SessionCache;

/**
 * Sends the signed-in user's feedback. No advisor is known here, so none is sent.
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> {

    public void submitFeedback(String content) {
        // Requires a signed-in user; the id is unboxed to long for the call.
        UserInfo userInfo = SessionCache.getInstance(getContext()).getUserInfo();
        request(api.feedback(content, userInfo.getUserId().longValue(), null),
                result -> getView().onSubmitSuccess());
    }
}
