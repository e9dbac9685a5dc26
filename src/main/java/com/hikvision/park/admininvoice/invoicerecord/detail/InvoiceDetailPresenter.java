/*
 * Loads one invoice and hands it to the view's showInvoice. The invoice mode picks which of two
 * API calls fetches it, and any failure goes to the base presenter's toast.
 */
package com.hikvision.park.admininvoice.invoicerecord.detail;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Fetches one invoice: mode 1 by its id, other modes by its id or number.
 */
public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailContract.View> {

    public void checkInvoice(String invoiceId, int invoiceMode, String invoiceNo) {
        // Mode 1 looks the invoice up by id alone. Every other mode value, such as 0 or 2, uses
        // the V2 call, which also sends the invoice number.
        if (invoiceMode == 1) {
            request(api.getInvoiceDetail(invoiceId), invoiceInfo -> getView().showInvoice(invoiceInfo));
        } else {
            request(api.getInvoiceDetailV2(invoiceId, invoiceNo),
                    invoiceInfo -> getView().showInvoice(invoiceInfo));
        }
    }
}
