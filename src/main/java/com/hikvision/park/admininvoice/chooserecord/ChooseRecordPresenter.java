/*
 * Pages through bills that can be invoiced, with the last bill id as cursor, and keeps every
 * loaded bill in one list. Each tap toggles a bill, recounts the chosen ones and enables only
 * bills of the chosen group, so a choice never spans groups. onNextClick sends the chosen ids with
 * a dealer and group to get the invoice URL.
 */
package com.hikvision.park.admininvoice.chooserecord;

import android.text.TextUtils;

import com.cloud.api.bean.InvoiceBill;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bills of one business that can still be invoiced, 20 a page. Only bills of one group can be
 * chosen together.
 */
public class ChooseRecordPresenter extends BasePresenter<ChooseRecordContract.View> {

    /**
     * Stays 0 when the business code is none of 5, 4 or 2.
     */
    private int billType;
    private List<InvoiceBill> records;
    /**
     * 1 means the server reported another page.
     */
    private Integer hasNext = 0;
    /**
     * "-1" means no bill is chosen, so any bill may be chosen.
     */
    private String selectedGroupId = "-1";

    /**
     * Maps the invoice hub's business code (5 parking, 4 booking, 2 bag) to the server's bill type
     * (1, 2, 3) and loads the first page.
     */
    public void setInvoiceBusiness(int invoiceBusiness) {
        switch (invoiceBusiness) {
            case 5:
                billType = 1;
                break;
            case 4:
                billType = 2;
                break;
            case 2:
                billType = 3;
                break;
            default:
                break;
        }
        // Cursor 0 asks for the first page.
        loadRecords(0);
    }

    private void loadRecords(long lastBillId) {
        request(api.getInvoiceBillList(billType, lastBillId, 20), result -> {
            // Set first, so loadMore always sees the latest answer.
            hasNext = result.getHasNextPage();
            if (records == null) {
                // The adapter shares this list, so later pages are added to it.
                records = new ArrayList<>(result.getList());
                if (records.isEmpty()) {
                    getView().showEmpty();
                } else {
                    getView().showRecords(records);
                }
                return;
            }
            // A later page may arrive after a choice, so its bills are enabled only when nothing
            // is chosen or they share the chosen group.
            for (InvoiceBill bill : result.getList()) {
                bill.setEnable(TextUtils.equals(selectedGroupId, "-1")
                        || TextUtils.equals(selectedGroupId, bill.getGroupId()));
            }
            records.addAll(result.getList());
            getView().refreshList();
        });
    }

    public void loadMore() {
        if (hasNext == 1) {
            // The last loaded bill's id is the next cursor; records is null until the first page
            // has arrived.
            loadRecords(records.get(records.size() - 1).getBillId());
        } else {
            getView().onDataLoaded();
        }
    }

    public void onRecordClick(int position) {
        InvoiceBill record = records.get(position);
        if (!record.isEnable()) {
            getView().showCannotChooseTip();
            return;
        }
        record.setChoose(!record.isChoose());
        int count = 0;
        int amount = 0;
        // Recomputed from scratch; all chosen bills share one group, so the last one's group
        // stands for all of them.
        selectedGroupId = "-1";
        for (InvoiceBill bill : records) {
            if (bill.isChoose()) {
                selectedGroupId = bill.getGroupId();
                count++;
                // Example: chosen bills of 150 and 250 fen give count 2 and amount 400.
                amount += bill.getInvoiceAmount();
            }
        }
        for (InvoiceBill bill : records) {
            // With nothing chosen, every bill is enabled again.
            bill.setEnable(count == 0 || TextUtils.equals(selectedGroupId, bill.getGroupId()));
        }
        getView().showTotal(count, amount);
        getView().refreshList();
    }

    public void onNextClick() {
        StringBuilder billIds = new StringBuilder();
        String dealerId = null;
        String groupId = null;
        for (InvoiceBill bill : records) {
            if (bill.isChoose()) {
                // Ids are joined with commas: bills 11 and 12 give "11,12".
                if (billIds.length() > 0) {
                    billIds.append(",");
                }
                billIds.append(bill.getBillId());
                // Dealer and group come from the last chosen bill; with none chosen the ids text
                // is empty and both stay null.
                dealerId = bill.getDealerId();
                groupId = bill.getGroupId();
            }
        }
        request(api.getInvoiceUrl(billIds.toString(), billType, dealerId, groupId),
                invoiceURL -> getView().openInvoiceWebView(invoiceURL.getInvoiceURL()));
    }
}
