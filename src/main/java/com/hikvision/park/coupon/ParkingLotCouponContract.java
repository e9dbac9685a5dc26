/*
 * View contract for the parking-lot coupon screen: the presenter drives loading and error display,
 * and the adapter calls showPaymentDialog when a buy button is tapped.
 */
package com.hikvision.park.coupon;

import com.cloud.api.bean.Coupon;

import java.util.List;

public interface ParkingLotCouponContract {

    interface View {
        void showCoupons(List<Coupon> couponList);

        void showPaymentDialog(Integer parkId, Coupon targetCoupon);

        void showLoading();

        void hideLoading();

        void showServerError();

        void showNetworkError();

        void showMessage(String message);
    }
}
