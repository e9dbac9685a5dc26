/*
 * Pages through the user's invoice records. Attaching the view fetches the first page, and each
 * loadMore fetches the next one, keyed by the id of the last invoice shown, until the server says
 * none remain. The first page's list is handed to the view and kept here. Later pages are appended
 * to that same list, so the view only needs a refresh.
 */
package com.hikvision.park.admininvoice.invoicerecord.list;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's invoice records, newest first, 20 a page after the id of the last one shown.
 */
public class InvoiceRecordListPresenter
        extends BasePresenter<InvoiceRecordListContract.InvoiceRecordListView> {

    private List<InvoiceInfo> invoices;
    /**
     * Holds 1 when the last answer said another page exists. Any other value, including the
     * starting 0, makes loadMore report the end.
     */
    private int hasNextPage = 0;

    /**
     * The fragment never asks for the first page, so it is asked for as soon as the view is here.
     */
    @Override
    protected void attachView(InvoiceRecordListContract.InvoiceRecordListView view) {
        super.attachView(view);
        // The first page is keyed by 0, since no invoice has been shown yet.
        loadPage(0);
    }

    private void loadPage(int lastId) {
        request(api.getUserInvoiceList(lastId, 20), result -> {
            hasNextPage = result.getHasNextPage();
            if (invoices == null) {
                // The adapter shares this list, so later pages are added to it.
                invoices = new ArrayList<>(result.getList());
                getView().showInvoiceRecords(invoices);
            } else {
                invoices.addAll(result.getList());
                getView().notifyDataChanged();
            }
        });
    }

    public void loadMore() {
        if (hasNextPage == 1) {
            // The next page starts after the last entry's id. For example, a list ending in id
            // "1057" requests lastId 1057, so the id string must parse as an int.
            loadPage(Integer.parseInt(invoices.get(invoices.size() - 1).getInvoiceId()));
        } else {
            getView().showNoMore();
        }
    }
}
