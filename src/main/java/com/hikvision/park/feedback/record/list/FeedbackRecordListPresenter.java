/*
 * Loads feedback pages with loadRecords and keeps them in one list shared with the view. It opens
 * a record on click and asks for the next page from loadMore.
 */
package com.hikvision.park.feedback.record.list;

import com.cloud.api.bean.Feedback;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the user's feedback records, 20 at a time, with the last record's id as the cursor.
 */
public class FeedbackRecordListPresenter extends BasePresenter<FeedbackRecordListContract.FeedbackRecordListView> {

    /**
     * The list the view's adapter holds, from the first answer on; changed in place.
     */
    private List<Feedback> records;
    /**
     * Flag from the latest page; only the value 1 lets loadMore fetch again.
     */
    private Integer hasNextPage;

    /**
     * Id 0 loads from the newest record and replaces what was loaded.
     */
    public void loadRecords(final Long lastId) {
        request(api.getFeedbackRecordList(lastId, 20), data -> {
            hasNextPage = data.getHasNextPage();
            // The view receives the list object only here, so every later page must change this
            // same list.
            if (records == null) {
                records = new ArrayList<>(data.getList());
                getView().showRecords(records);
                return;
            }
            if (lastId == 0) {
                records.clear();
            }
            records.addAll(data.getList());
            getView().notifyDataChanged();
        });
    }

    public void onItemClick(int position) {
        getView().startDetail(records.get(position).getRecordId());
    }

    public void loadMore() {
        if (hasNextPage != null && hasNextPage == 1) {
            // Example: if the last loaded record has id 57, the next request passes 57 as the
            // cursor.
            loadRecords(records.get(records.size() - 1).getRecordId());
        } else {
            getView().showNoMore();
        }
    }
}
