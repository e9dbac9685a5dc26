/*
 * The single callback that shows a fetched coupon's details.
 */
package com.hikvision.park.merchant.coupon.statistics.detail;

import com.cloud.api.bean.GivenCouponDetailInfo;

interface CouponDetailView {
    void showDetail(GivenCouponDetailInfo info);
}
