/*
 * Lets the feedback presenter tell its screen that sending succeeded.
 */
package com.hikvision.park.feedback;

/**
 * 意见反馈：presenter 对界面的回调
 */
public interface FeedbackContract {

    interface FeedbackView {
        void onSubmitSuccess();
    }
}
