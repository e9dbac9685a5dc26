/*
 * Read-only view of one invoice request as Gson fills it. Every numeric code is a boxed Integer,
 * so each may be null when absent, and times, ids and the title stay the server's strings without
 * parsing.
 */
package com.cloud.api.bean;

public class InvoiceInfo extends BaseBean {

    private String invoiceId;
    private String invoiceNo;
    /**
     * 0 failed, 1 processing, 2 success.
     */
    private Integer invoiceStatus;
    private String invoiceRequestTime;
    private String invoiceCompleteTime;
    /**
     * In fen.
     */
    private Integer invoiceAmount;
    private String invoiceContent;
    private String invoiceTitle;
    /**
     * 1 company, 2 personal.
     */
    private Integer invoiceTitleType;
    private String taxpayerId;
    private String email;
    private String resendInvoiceURL;

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceRequestTime() {
        return invoiceRequestTime;
    }

    public String getInvoiceCompleteTime() {
        return invoiceCompleteTime;
    }

    /**
     * Boxed, so an omitted amount is null, not 0. In fen, 1234 is shown as 12.34 after dividing by
     * 100.
     */
    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    /**
     * Compare with equals or after a null check, because unboxing a null Integer throws
     * NullPointerException.
     */
    public Integer getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public String getEmail() {
        return email;
    }

    public String getResendInvoiceURL() {
        return resendInvoiceURL;
    }
}
