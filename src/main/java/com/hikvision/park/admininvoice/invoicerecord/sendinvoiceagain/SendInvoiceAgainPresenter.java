/*
 * Checks the address on the device, then asks the server to resend the invoice to it.
 */
package com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain;

import android.util.Patterns;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Sends an invoice again to an email address.
 */
public class SendInvoiceAgainPresenter
        extends BasePresenter<SendInvoiceAgainContract.SendInvoiceAgainView> {

    public void sendInvoiceAgain(String email, String invoiceId) {
        // The platform's email pattern rejects a bad address before any request is made, so it
        // never reaches the server. The email must not be null.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getView().showEmailIllegal();
            return;
        }
        request(api.resendInvoice(email, invoiceId), baseBean -> getView().onSendSuccess());
    }
}
