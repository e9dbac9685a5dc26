/*
 * Keeps the loaded feedback records and pages through them 20 at a time, using the id of the last
 * loaded record as the cursor for the next request. A cursor of 0 starts from the beginning. The
 * first such load hands the list to the view, and a later one empties the list before refilling it
 * and asks for a refresh.
 */
package com.hikvision.park.customerservice.reply.list;

import com.cloud.api.bean.Feedback;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecordListPresenter extends BasePresenter<FeedbackRecordListView> {

    /**
     * This is the same list object the view's adapter displays. It is cleared and appended to, and
     * its reference is never changed.
     */
    private List<Feedback> feedbacks = new ArrayList<>();
    /**
     * Flag from the latest response, where 1 means another page exists. It stays null until the
     * first response arrives.
     */
    private Integer hasNextPage;

    public void openFeedbackRecord(int position) {
        getView().openRecordDetail(feedbacks.get(position).getRecordId());
    }

    public void loadFeedbacks(final Long lastRecordId) {
        request(api.getFeedbackRecordList(lastRecordId, 20), data -> {
            // This local variable shadows the field, so the field is reached below as
            // FeedbackRecordListPresenter.this.feedbacks.
            List<Feedback> feedbacks = data.getList();
            hasNextPage = data.getHasNextPage();
            // A record id of 0 means the list is loaded from the start
            if (lastRecordId == 0) {
                if (FeedbackRecordListPresenter.this.feedbacks.size() == 0) {
                    FeedbackRecordListPresenter.this.feedbacks.addAll(feedbacks);
                    getView().showFeedbacks(FeedbackRecordListPresenter.this.feedbacks);
                    return;
                } else {
                    FeedbackRecordListPresenter.this.feedbacks.clear();
                }
            }
            FeedbackRecordListPresenter.this.feedbacks.addAll(feedbacks);
            getView().notifyDataChanged();
        });
    }

    public void loadNextPage() {
        if (hasNextPage != null && hasNextPage == 1) {
            // For example, with 40 records loaded, the request passes record 40's id and the
            // response appends up to 20 more.
            loadFeedbacks(feedbacks.get(feedbacks.size() - 1).getRecordId());
        } else {
            getView().showNoMore();
        }
    }


}
