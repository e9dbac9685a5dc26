/*
 * Fetches unusable coupon batch pages of 20 and keeps them in one list shared with the view.
 */
package com.hikvision.park.merchant.coupon.unusable;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UnusableCouponListPresenter extends BasePresenter<UnusableCouponListView> {
    private List<MerchantCoupon> coupons;
    private String constraintDesc;
    /**
     * 1 means the last response reported more pages; it starts at 0, so loadMore shows the hint
     * until a page arrives.
     */
    private int hasNextPage = 0;

    public void loadCouponPage(final Integer batchId) {
        request(api.getMerchantCouponBatchList(batchId, 20, 2), apiResult -> {
            hasNextPage = apiResult.getHasNextPage();
            constraintDesc = apiResult.getConstraintDesc();
            List<MerchantCoupon> couponList = apiResult.getList();
            // The first response creates the list and hands it to showCoupons. Later responses
            // edit that same list and only ask for a redraw, and batch id 0 replaces the content.
            if (coupons == null) {
                coupons = new ArrayList<>();
                coupons.addAll(couponList);
                getView().showCoupons(coupons);
            } else {
                if (batchId == 0) {
                    coupons.clear();
                }
                coupons.addAll(couponList);
                getView().refreshList();
            }
        });
    }

    public void loadMore() {
        if (hasNextPage == 1) {
            // The next page starts after the batch id of the last loaded coupon.
            loadCouponPage(
                    coupons.get(coupons.size() - 1).getBatchId());
        } else {
            getView().showLoadMoreHint(constraintDesc);
        }
    }
}
