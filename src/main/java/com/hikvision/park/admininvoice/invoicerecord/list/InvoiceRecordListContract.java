/*
 * Callbacks for the invoice list: the first page arrives as a list, later pages only signal a
 * change, and showNoMore marks the end.
 */
package com.hikvision.park.admininvoice.invoicerecord.list;

import com.cloud.api.bean.InvoiceInfo;

import java.util.List;

/**
 * 发票记录列表契约
 */
public interface InvoiceRecordListContract {

    interface InvoiceRecordListView {

        void notifyDataChanged();

        void showInvoiceRecords(List<InvoiceInfo> invoiceInfos);

        void showNoMore();
    }
}
