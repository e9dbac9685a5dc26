/*
 * Turns PaymentDialog's outcomes into messages on the coupon fragment: success shows a fixed
 * string and ignores the order number, and failure shows the message it is given.
 */
package com.hikvision.park.coupon;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.third.payment.PaymentDialog;

/**
 * Tells the coupon list how a purchase ended.
 */
public class PaymentCallback implements PaymentDialog.Callback {

    private final ParkingLotCouponListFragment fragment;

    public PaymentCallback(ParkingLotCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaySuccess(String orderNo) {
        fragment.showMessage(fragment.getString(R.string.buy_coupon_success));
    }

    @Override
    public void onPayFailed(String message) {
        fragment.showMessage(message);
    }
}
