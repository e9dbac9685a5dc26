package com.hikvision.park.feedback.record.detail;

import com.cloud.api.bean.Feedback;

/**
 * 反馈详情：presenter 对界面的回调
 */
public interface FeedbackRecordDetailContract {

    interface View2 {
        void showFeedback(Feedback feedback);
    }
}
