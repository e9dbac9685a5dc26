package com.hikvision.park.admininvoice.invoicerecord.detail;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Fetches one invoice: mode 1 by its id, other modes by its id or number.
 */
public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailContract.View> {

    public void checkInvoice(String invoiceId, int invoiceMode, String invoiceNo) {
        if (invoiceMode == 1) {
            request(api.getInvoice(invoiceId), invoiceInfo -> getView().showInvoice(invoiceInfo));
        } else {
            request(api.getInvoiceByNo(invoiceId, invoiceNo),
                    invoiceInfo -> getView().showInvoice(invoiceInfo));
        }
    }
}
