/*
 * Contract the presenter uses to drive the record-choosing screen: empty state, record list,
 * refreshes, selection totals and opening the invoice page.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import com.cloud.api.bean.InvoiceBill;

import java.util.List;

interface InvoiceChooseView{


    void showEmpty();
    /**
     * 发票链接打开
     * @param url 发票url
     */
    void openInvoiceWeb(String url);

    void onLoadMoreEnd();

    void updateSummary(int count, int amount);

    void showRecords(List<InvoiceBill> body);

    void notifyDataChanged();

}
