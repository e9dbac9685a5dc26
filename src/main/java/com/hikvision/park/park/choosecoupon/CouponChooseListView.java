/*
 * Declares the calls the presenter uses to update the coupon screen; totals are in fen for type 0
 * and in minutes for type 3, and positions are presenter list indices.
 */
package com.hikvision.park.park.choosecoupon;

import com.cloud.api.bean.Coupon;

import java.util.List;

public interface CouponChooseListView {

    void showTotalCouponInfo(int totalCount, Integer totalValue, int couponType);

    void hideTotalCouponInfo();

    void showCouponList(List<Coupon> coupons);

    void showCouponLimitExceeded(int limit);

    void showOverParkFeeTip();

    void notifyCouponChanged(int position, Coupon data);

    void confirmChangeCouponType(int position, Coupon clickedCoupon);

    void showToast(String msg);
}
