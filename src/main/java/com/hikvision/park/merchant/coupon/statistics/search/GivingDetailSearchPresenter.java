package com.hikvision.park.merchant.coupon.statistics.search;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.bean.GivenCouponDetailInfo;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BasePresenter;

import app.api.response.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 发放详情搜索结果界面
 */
public class GivingDetailSearchPresenter extends BasePresenter<GivingDetailSearchView> {
    private ApiResult<GivenCouponDetailInfo> pageData;
    private List<GivenCouponDetailInfo> coupons = new ArrayList<>();
    private String keyword;

    /**
     * Fetches one page of 20 given coupons that match keyword, starting after lastCouponId. An id
     * of 0 requests the first page and replaces the list.
     */
    public void searchGivenCoupons(final String keyword, long lastCouponId) {
        prepareRequest();
        requestWithError(api.getMerchantCouponGivingRecords("", "", keyword, lastCouponId,
                20), false, apiResult -> {
            // The keyword is stored only on success, so loadMore continues the last search that
            // returned data.
            this.keyword = keyword;
            //第一页
            if (lastCouponId == 0) {
                coupons.clear();
            }
            pageData = apiResult;
            coupons.addAll(apiResult.getList());
            getView().showCouponDetails(coupons);
        }, (throwable) -> {
            handleError(throwable);
            // If a new keyword fails, the old results and their page are cleared so they are not
            // shown or continued under the new text. A failed next page keeps the list.
            if (!TextUtils.equals(keyword, this.keyword)) {
                coupons.clear();
                pageData = null;
                getView().showCouponDetails(coupons);
            }
        });
    }

    /**
     * 获取优惠券状态对应的文字
     */
    public String getCouponStateText(int couponSate) {
        Context context = getContext();
        // Unknown states map to an empty string, and 2 has no text here.
        switch (couponSate) {
            case 3:
                return context.getString(R.string.invalid);
            case 1:
                return context.getString(R.string.used);
            case 0:
                return context.getString(R.string.unused);
            case 4:
                return context.getString(R.string.expired);
            default:
                return "";
        }

    }

    public void loadMore() {
        // 1 means the server has more; no page (none loaded, or dropped by a failed new keyword)
        // means no more. The next page starts after the last loaded coupon id.
        int hasNextPage = pageData == null ? 0 : pageData.getHasNextPage();
        if (hasNextPage == 1) {
            searchGivenCoupons(keyword,
                    coupons.get(coupons.size() - 1).getCouponId());
        } else {
            getView().showThreeMonthHint();
        }
    }
}
