/*
 * Callbacks the presenter uses to show the list, redraw it and set the footer hint.
 */
package com.hikvision.park.merchant.coupon.unusable;

import com.cloud.api.bean.MerchantCoupon;

import java.util.List;

public interface UnusableCouponListView {
    void showCoupons(List<MerchantCoupon> coupons);

    void showLoadMoreHint(String constraintDesc);

    void refreshList();

}
