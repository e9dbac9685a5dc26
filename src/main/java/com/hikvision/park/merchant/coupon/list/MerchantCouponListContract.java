/*
 * Callbacks the coupon list presenter makes to its screen. A list is handed over once through
 * show*, later pages arrive through notify*, and *NoMore means no page is left.
 */
package com.hikvision.park.merchant.coupon.list;

import com.cloud.api.bean.MerchantCoupon;

import java.util.List;

/**
 * The merchant's coupon list: usable batches (can be given) and ended ones, each on its own tab.
 */
public interface MerchantCouponListContract {

    interface View {
        void notifyUnusedDataChanged();

        void showUnusedCoupons(List<MerchantCoupon> unusedCoupons);

        void showUsedCoupons(List<MerchantCoupon> usedCoupons);

        void showUnusedNoMore();

        void notifyUsedDataChanged();

        void showUsedNoMore();

        void selectUnusedTab();

        void selectUsedTab();
    }
}
