/*
 * Callbacks the presenter uses to show the shared result list and to set the footer hint.
 */
package com.hikvision.park.merchant.coupon.statistics.search;

import com.cloud.api.bean.GivenCouponDetailInfo;

import java.util.List;

/**
 * desc  : 发放详情搜索结果
 */
public interface GivingDetailSearchView {
    void showCouponDetails(List<GivenCouponDetailInfo> couponDetails);

    /**
     * 加载更多提示
     */
    void showThreeMonthHint();
}
