/*
 * Callbacks from the record list presenter: the first page, an in-place refresh, opening a record
 * by id and the end of the list.
 */
package com.hikvision.park.feedback.record.list;

import com.cloud.api.bean.Feedback;

import java.util.List;

/**
 * 反馈记录列表：presenter 对界面的回调
 */
public interface FeedbackRecordListContract {

    interface FeedbackRecordListView {
        void startDetail(Long id);

        void showRecords(List<Feedback> feedbackList);

        void notifyDataChanged();

        void showNoMore();
    }
}
