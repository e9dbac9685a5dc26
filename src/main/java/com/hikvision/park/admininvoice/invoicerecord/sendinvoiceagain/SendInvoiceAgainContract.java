/*
 * Callbacks for resending an invoice: a rejected email address, or the server accepting the
 * resend.
 */
package com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain;

/**
 * 重新发送发票契约
 */
public interface SendInvoiceAgainContract {

    interface SendInvoiceAgainView {

        void showEmailIllegal();

        void onSendSuccess();
    }
}
