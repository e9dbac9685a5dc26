/*
 * Lists the UI callbacks through which the given-coupon list presenter shows records, an empty
 * state, or the end of paging.
 */
package com.hikvision.park.merchant.coupon.statistics;

import com.cloud.api.bean.GivenCouponDetailInfo;
import com.cloud.api.bean.GivenCouponStatisticInfo;

import java.util.List;

public interface GivingDetailView {

    /**
     * statisticInfo is null when only a page of records was fetched.
     */
    void showCoupons(List<GivenCouponDetailInfo> coupons, GivenCouponStatisticInfo statisticInfo);

    void showEmpty();

    void showNoMore();
}
