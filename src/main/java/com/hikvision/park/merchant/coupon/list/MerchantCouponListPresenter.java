/*
 * Keeps one list per tab, and each tab has its own hasNextPage flag. The view receives the list
 * object itself, so later pages and refreshes mutate that same object and only ask the view to
 * redraw.
 */
package com.hikvision.park.merchant.coupon.list;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the usable (requestType 1) and ended (requestType 2) batches, 20 at a time after the
 * last batch id shown. The first page of a list makes it; later pages change it in place.
 */
public class MerchantCouponListPresenter extends BasePresenter<MerchantCouponListContract.View> {

    private static final int USABLE = 1;
    private static final int ENDED = 2;
    private static final int PAGE_SIZE = 20;

    private List<MerchantCoupon> unusedCoupons;
    private List<MerchantCoupon> usedCoupons;
    /**
     * The last page's hasNextPage value; only 1 allows loadMoreUnused to fetch again.
     */
    private int unusedHasNextPage;
    private int usedHasNextPage;

    /**
     * A last id of 0 loads the first page and replaces the list.
     */
    public void loadUnusedCoupons(int lastId) {
        request(api.getMerchantCouponBatchList(lastId, PAGE_SIZE, USABLE), result -> {
            unusedHasNextPage = result.getHasNextPage();
            if (unusedCoupons == null) {
                unusedCoupons = new ArrayList<>(result.getList());
                getView().showUnusedCoupons(unusedCoupons);
            } else {
                // A refresh (lastId 0) empties the list in place so the view's reference stays
                // valid.
                if (lastId == 0) {
                    unusedCoupons.clear();
                }
                unusedCoupons.addAll(result.getList());
                getView().notifyUnusedDataChanged();
            }
        });
    }

    public void loadUsedCoupons(int lastId) {
        request(api.getMerchantCouponBatchList(lastId, PAGE_SIZE, ENDED), result -> {
            usedHasNextPage = result.getHasNextPage();
            if (usedCoupons == null) {
                usedCoupons = new ArrayList<>(result.getList());
                getView().showUsedCoupons(usedCoupons);
            } else {
                if (lastId == 0) {
                    usedCoupons.clear();
                }
                usedCoupons.addAll(result.getList());
                getView().notifyUsedDataChanged();
            }
        });
    }

    public void loadMoreUnused() {
        if (unusedHasNextPage == 1) {
            // Pages on from the last shown batch id. Example: 20 rows whose last batchId is 57
            // request loadUnusedCoupons(57). The flag is 1 only after a page has loaded, so the
            // list exists here.
            loadUnusedCoupons(unusedCoupons.get(unusedCoupons.size() - 1).getBatchId());
        } else {
            getView().showUnusedNoMore();
        }
    }

    public void loadMoreUsed() {
        if (usedHasNextPage == 1) {
            loadUsedCoupons(usedCoupons.get(usedCoupons.size() - 1).getBatchId());
        } else {
            getView().showUsedNoMore();
        }
    }
}
