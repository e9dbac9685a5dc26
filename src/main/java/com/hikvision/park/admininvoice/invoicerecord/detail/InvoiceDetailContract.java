/*
 * Declares the single callback through which the invoice detail screen receives the fetched
 * invoice.
 */
package com.hikvision.park.admininvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;

/**
 * 发票详情契约
 */
public interface InvoiceDetailContract {

    interface View {

        void showInvoice(InvoiceInfo invoiceInfo);
    }
}
