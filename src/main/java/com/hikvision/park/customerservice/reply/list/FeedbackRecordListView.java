/*
 * Callbacks the list presenter uses to drive its screen: first display, refresh, end of paging,
 * and opening a record.
 */
package com.hikvision.park.customerservice.reply.list;

import com.cloud.api.bean.Feedback;

import java.util.List;

interface FeedbackRecordListView {

    void showFeedbacks(List<Feedback> feedbacks);

    void notifyDataChanged();

    void showNoMore();

    void openRecordDetail(Long recordId);
}
