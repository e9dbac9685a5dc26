/*
 * Callbacks the giving presenter uses to report a successful give and one of three quantity
 * states.
 */
package com.hikvision.park.merchant.coupon.give;

public interface MerchantCouponGiveView {

    /**
     * 赠送成功时调用
     */
    void onGiveSuccess();

    /**
     * 显示每日限量余量
     */
    void showDailyRestQty(int dailyRestQty, boolean fromGive);

    /**
     * 无每日限量余量
     */
    void showNoDailyQty();

    /**
     * 无批次限量余量
     */
    void showNoRemainingQty();
}
