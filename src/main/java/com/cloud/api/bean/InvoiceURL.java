/*
 * Wraps a single invoice address string, which is null when the answer omits it.
 */
package com.cloud.api.bean;

public class InvoiceURL extends BaseBean {

    private String invoiceURL;

    public String getInvoiceURL() {
        return invoiceURL;
    }
}
