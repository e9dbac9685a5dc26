/*
 * Sends coupon-giving and remaining-quantity requests through the inherited request helper and
 * turns each returned MerchantCoupon into one of three view states. A successful give first
 * reports success, then renders the new quantities with the flag set, so the view can tell a
 * refresh after giving from a plain load.
 */
package com.hikvision.park.merchant.coupon.give;

import com.cloud.api.bean.MerchantCoupon;

import com.hikvision.park.common.base.BasePresenter;

public class MerchantCouponGivePresenter extends BasePresenter<MerchantCouponGiveView> {

    /**
     * 赠送卡券
     */
    public void giveCoupon(Integer cliMchtDiscountTypeId, String parkingNo, Integer discountQty, String comment) {
        // onGiveSuccess runs before renderCoupon, so the view learns of the success before it
        // shows the updated quantities.
        request(mApi.giveCoupon(cliMchtDiscountTypeId, parkingNo, discountQty, comment), cmc -> {
            getView().onGiveSuccess();
            renderCoupon(cmc, true);
        });
    }

    /**
     * 加载卡券
     */
    public void loadCoupon(int discountTypeId) {
        request(mApi.getMerchantCouponRemainingQty(discountTypeId), cmc -> renderCoupon(cmc, false));
    }

    /**
     * 渲染卡券
     */
    private void renderCoupon(MerchantCoupon merchantCoupon, boolean isGive) {
        // The batch total is checked first: with remaining 0 and daily rest 0, showNoRemainingQty
        // is called and showNoDailyQty is not; with remaining 5 and daily rest 0, showNoDailyQty
        // is called.
        if (merchantCoupon.getRemainingQty() == 0) {
            getView().showNoRemainingQty();
        } else if (merchantCoupon.getDailyRestQty() == 0) {
            getView().showNoDailyQty();
        } else {
            getView().showDailyRestQty(merchantCoupon.getDailyRestQty(), isGive);
        }
    }
}
