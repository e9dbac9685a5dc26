/*
 * Requests one feedback record by its id and, when it arrives, passes it to the view's
 * showFeedback.
 */
package com.hikvision.park.feedback.record.detail;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Loads one of the user's feedback records with its reply.
 */
public class FeedbackRecordDetailPresenter extends BasePresenter<FeedbackRecordDetailContract.FeedbackRecordDetailView> {

    public void loadDetail(long recordId) {
        request(api.getFeedBackRecordDetailInfo(recordId), feedback -> getView().showFeedback(feedback));
    }
}
