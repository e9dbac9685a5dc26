/*
 * Implemented by the feedback screen. FeedbackPresenter pairs showLoading with hideLoading before
 * it makes exactly one result callback.
 */
package com.hikvision.park.setting.about;

/**
 * 意见反馈（设置 - 关于）：presenter 对界面的回调
 */
public interface FeedbackContract {

    interface FeedbackView {
        void onFeedbackSuccess();

        void showLoading();

        void hideLoading();

        void showServerError();

        void showNetworkNotConnected();

        void showErrorMessage(String msg);
    }
}
