/*
 * Lets the detail presenter hand one loaded feedback record to its screen.
 */
package com.hikvision.park.feedback.record.detail;

import com.cloud.api.bean.Feedback;

/**
 * 反馈详情：presenter 对界面的回调
 */
public interface FeedbackRecordDetailContract {

    interface FeedbackRecordDetailView {
        void showFeedback(Feedback feedback);
    }
}
