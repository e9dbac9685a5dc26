/*
 * Fetches one given coupon's details by id and hands them to CouponDetailView, and also turns
 * state codes into labels.
 */
package com.hikvision.park.merchant.coupon.statistics.detail;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BasePresenter;

public class CouponDetailPresenter extends BasePresenter<CouponDetailView> {

    public void loadDetail(long couponId) {
        // showDetail is called only from the success callback, so a failed request draws nothing.
        request(mApi.getMerchantCouponGivingRecordDetail(couponId), couponDetail -> getView().showDetail(couponDetail));
    }

    /**
     * Uses the same mapping as the list presenter: 0, 1, 3 and 4 have labels, and any other code
     * gives an empty string.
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
}
