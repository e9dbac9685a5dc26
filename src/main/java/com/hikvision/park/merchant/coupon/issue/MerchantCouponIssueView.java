/*
 * Callbacks the issue presenter uses to show the QR code, the issue statistics, and the coupon's
 * validity and parking scope.
 */
package com.hikvision.park.merchant.coupon.issue;

public interface MerchantCouponIssueView {

    /**
     * 显示二维码
     */
    void showQrCode(String qrValue, int qrValidityTime);

    /**
     * 显示已发放/已领取卡券总数
     */
    void showIssueStats(String issueStats);

    /**
     * 显示卡券使用有效期和卡券使用范围
     */
    void showValidityAndScope(String validityInfo, String parkingScopeInfo);
}
