/*
 * Loads a merchant's given-coupon records page by page, filtered by date and coupon state, and
 * shows them through GivingDetailView. The records gathered so far are held in one list. The date
 * and state shown and the last page received are kept so the presenter can skip repeated requests
 * and find the next page. A first page for a new date is fetched together with that date's
 * statistics. Other pages are fetched alone. loadNextPage continues from the id of the last coupon
 * held.
 */
package com.hikvision.park.merchant.coupon.statistics;

import android.text.TextUtils;

import com.cloud.api.bean.GivenCouponDetailInfo;
import com.cloud.api.bean.GivenCouponStatisticInfo;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BasePresenter;

import app.api.response.ApiResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class GivingDetailPresenter extends BasePresenter<GivingDetailView> {
    /**
     * All records shown so far, in page order. A first page replaces it and later pages append to
     * it.
     */
    private List<GivenCouponDetailInfo> coupons;
    /**
     * Holds the newest page response, and its hasNextPage flag decides whether loadNextPage
     * fetches more.
     */
    private ApiResult<GivenCouponDetailInfo> lastPage;
    private String selectedDate;
    private String selectedCouponState;

    public GivingDetailPresenter() {
        coupons = new ArrayList<>();
    }

    public void loadCoupons(String date, String couponState, long lastCouponId) {
        // A lastCouponId of 0 means a first page. A first page for the date and state already
        // shown is skipped, for example when the same state is picked again.
        if (lastCouponId == 0 && TextUtils.equals(date, selectedDate) && TextUtils.equals(couponState, selectedCouponState)) {
            return;
        }
        // A new date needs fresh statistics. A next page, or a new state on the same date, takes
        // the else branch and shows no new statistics.
        if (lastCouponId == 0 && !TextUtils.equals(selectedDate, date)) {
            // first page together with the statistics of the newly selected date
            Observable<GivenCouponStatisticInfo> resultObservable = Observable.zip
                    (mApi.getMerchantCouponGivingRecords(date, couponState, "", lastCouponId, 20),
                            mApi.getMerchantCouponQuantityStatistical(date),
                            (apiResult, givenCouponStatisticInfo) -> {
                                // The combiner stores the record page here so the success callback
                                // can read it, since zip passes only the statistics on.
                                lastPage = apiResult;
                                return givenCouponStatisticInfo;
                            });
            requestWithError(resultObservable, statisticInfo -> {
                coupons.clear();
                coupons.addAll(lastPage.getList());
                // selectedDate takes the date only on success, so after a failed load the same date
                // can be requested again.
                selectedDate = date;
                selectedCouponState = couponState;
                // An empty first page shows the empty view instead of a list.
                if (coupons.isEmpty()) {
                    getView().showEmpty();
                } else {
                    getView().showCoupons(coupons, statisticInfo);
                }
            }, throwable -> {
                handleError(throwable);
                // On failure the list is cleared only when the request differs from what is shown.
                // Otherwise the current page stays. A cleared list shows no date, so any date loads.
                if (!TextUtils.equals(date, selectedDate) || !TextUtils.equals(couponState, selectedCouponState)) {
                    coupons.clear();
                    selectedDate = null;
                    getView().showEmpty();
                }
            });
        } else {
            // Pages hold up to 20 records, and lastCouponId is the cursor after which records are
            // returned.
            request(mApi.getMerchantCouponGivingRecords(date, couponState, "", lastCouponId, 20), result -> {
                // A first page for a new state replaces the list. A next page is appended to it.
                if (lastCouponId == 0) {
                    coupons.clear();
                }
                coupons.addAll(result.getList());
                lastPage = result;
                getView().showCoupons(coupons, null);
                // selectedDate is left as it is on this path, because the date has not changed.
                selectedCouponState = couponState;
            });
        }
    }

    /**
     * Turns a coupon state code into a label: 0, 1, 3 and 4 have strings, and any other code, 2
     * included, gives an empty string.
     */
    public String getStateLabel(int state) {
        switch (state) {
            case 0:
                return getContext().getString(R.string.unused);
            case 1:
                return getContext().getString(R.string.used);
            case 3:
                return getContext().getString(R.string.invalid);
            case 4:
                return getContext().getString(R.string.expired);
        }
        return "";
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Assumes a page has already loaded, so that lastPage is set and coupons holds at least
        // one record. Example: if the last held coupon has id 57, the next request fetches the
        // records after 57 with the same date and state.
        if (lastPage.getHasNextPage() == 1) {
            loadCoupons(selectedDate, selectedCouponState, coupons.get(coupons.size() - 1).getCouponId());
        } else {
            getView().showNoMore();
        }
    }
}
