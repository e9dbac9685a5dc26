/*
 * Keeps the list of billable records for one bill type and pages it from the server 20 at a time,
 * using the last bill id as a cursor. It also tracks which records are chosen. Choosing is limited
 * to one group: once any record is chosen, records of other groups are disabled. After each load
 * or toggle the view is told what to show, and requestInvoice sends the chosen ids to get an
 * invoice URL.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import android.text.TextUtils;

import com.cloud.api.bean.InvoiceBill;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceOrderChoosePresenter extends BasePresenter<InvoiceChooseView> {

    private final int billType;
    private List<InvoiceBill> bills;

    /**
     * 1 means the server has a further page; this is set on each load.
     */
    private Integer hasNext = 0;
    /**
     * "-1" stands for no group selected, in which case all records are enabled.
     */
    private String selectedGroupId = "-1";

    public InvoiceOrderChoosePresenter(int billType) {
        this.billType = billType;
    }

    private void onRecordsLoaded(List<InvoiceBill> body, Integer hasNextPage, long billId) {
        hasNext = hasNextPage;

        // First response: the page is copied, and an empty first page falls through to showEmpty
        // without showRecords being called.
        if (bills == null) {
            bills = new ArrayList<>(body);
            if (!bills.isEmpty()) {
                getView().showRecords(bills);
                return;
            }
        } else {
            // Drops a page response whose cursor is no longer the last bill, e.g. a load-more for
            // bill 120 that arrives after a reload ended the list at bill 80.
            if (billId != 0 && billId != bills.get(bills.size() - 1).getBillId()) {
                return;
            }

            // A cursor of 0 is a fresh first page, so the old rows and the selection group are
            // discarded.
            if (billId == 0) {
                bills.clear();
                selectedGroupId = "-1";
            }
            bills.addAll(body);
            if (!bills.isEmpty()) {
                if (billId != 0) {
                    // Newly appended rows get the same enable rule as in toggleChoose, so a page
                    // arriving while group A is selected shows rows of other groups disabled.
                    for (InvoiceBill bill : bills) {
                        bill.setEnable(TextUtils.equals(selectedGroupId, "-1") ||
                                TextUtils.equals(selectedGroupId, bill.getGroupId()));
                    }
                }
                getView().notifyDataChanged();
                // After a reset nothing is chosen, so the totals return to zero.
                if (billId == 0) getView().updateSummary(0, 0);
                return;
            }
        }
        getView().showEmpty();
    }

    public void loadRecords(long billId) {
        // Page size is 20, and billId 0 requests the first page.
        request(api.getInvoiceBillList(billType, billId, 20), response -> onRecordsLoaded(new ArrayList<>(response.getList()), response.getHasNextPage(), billId));
    }

    public void requestInvoice() {
        StringBuilder builder = new StringBuilder();
        String dealerId = null;
        String groupId = null;
        for (InvoiceBill bill : bills) {
            if (!bill.isChoose()) continue;
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(bill.getBillId());

            // Taken from the last chosen bill; toggleChoose keeps all chosen bills in one group,
            // so groupId is the same for all of them.
            dealerId = bill.getDealerId();
            groupId = bill.getGroupId();
        }
        // Nothing is chosen, so no request is sent.
        if (builder.length() == 0) {
            return;
        }
        request(api.getInvoiceUrl(builder.toString(), billType, dealerId, groupId), response -> getView().openInvoiceWeb(response.getInvoiceURL()));
    }

    public void toggleChoose(int position) {
        // Positions past the end are ignored.
        if (position > bills.size() - 1) return;
        InvoiceBill bill = bills.get(position);
        if (!bill.isEnable()) {
            ToastUtils.showShortToast(getContext(), R.string.record_cannot_choose, false);
            return;
        }

        bill.setChoose(!bill.isChoose());
        int count = 0;
        int amount = 0;
        // Recounts from scratch after each toggle, and selectedGroupId ends as the group of the
        // last chosen bill in list order. Example: choosing bills of 500 and 300 gives count 2 and
        // amount 800.
        for (InvoiceBill bean : bills) {

            if (bean.isChoose()) {
                selectedGroupId = bean.getGroupId();
                ++count;
                amount += bean.getInvoiceAmount();
            }
        }
        if (count == 0) selectedGroupId = "-1";

        for (InvoiceBill b : bills) {
            // With nothing chosen every bill is enabled; otherwise only bills of the selected
            // group are.
            b.setEnable(!(count > 0) || TextUtils.equals(selectedGroupId, b.getGroupId()));
        }

        getView().updateSummary(count, amount);
        getView().notifyDataChanged();
    }

    public void loadMore() {
        if (hasNext == 1) {
            // The last loaded bill id is the cursor for the next page.
            loadRecords(bills.get(bills.size() - 1).getBillId());
        } else {
            getView().onLoadMoreEnd();
        }
    }
}
