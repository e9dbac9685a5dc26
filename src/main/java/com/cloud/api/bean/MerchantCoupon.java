/*
 * Read-only description of a coupon batch, filled by Gson. The counts are kept as sent, and
 * nothing here checks that remaining plus used equals total. Periods, validity, stats and scope
 * stay the server's display strings.
 */
package com.cloud.api.bean;

/**
 * One merchant coupon batch. Quantities are boxed and stay null when the server omits them.
 */
public class MerchantCoupon extends BaseBean {

    private Integer batchId;
    private String typeName;
    private String couponName;
    private Integer totalQty;
    private Integer remainingQty;
    private Integer usedQty;
    private String issuePeriod;
    private Integer dailyRestQty;
    private String couponUseValidity;
    private String qrCode;
    private Integer qrValidity;
    private String issueStats;
    private String parkingScope;

    public Integer getBatchId() {
        return batchId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCouponName() {
        return couponName;
    }

    /**
     * Every quantity getter can return null; unboxing the result into an int without a check
     * throws NullPointerException.
     */
    public Integer getTotalQty() {
        return totalQty;
    }

    public Integer getRemainingQty() {
        return remainingQty;
    }

    public Integer getUsedQty() {
        return usedQty;
    }

    public String getIssuePeriod() {
        return issuePeriod;
    }

    public Integer getDailyRestQty() {
        return dailyRestQty;
    }

    public String getCouponUseValidity() {
        return couponUseValidity;
    }

    public String getQrCode() {
        return qrCode;
    }

    /**
     * Seconds the QR code stays valid.
     */
    public Integer getQrValidity() {
        // Boxed, so it is null when absent; with 60, a code shown now expires one minute later.
        return qrValidity;
    }

    public String getIssueStats() {
        return issueStats;
    }

    public String getParkingScope() {
        return parkingScope;
    }
}
