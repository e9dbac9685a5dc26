/*
 * Shows loading and fetches a parking lot's coupons. On both outcomes it hides loading, then
 * either shows the coupons or sends the error to the view's message, network or server handler.
 */
package com.hikvision.park.coupon;

import android.content.Context;

import com.hikvision.park.common.base.BasePresenter;


/**
 * Loads the coupons a parking lot sells as soon as the lot is known.
 */
public class CouponListPresenter extends BasePresenter<ParkingLotCouponContract.View> {

    public CouponListPresenter(Context context) {
    }

    /**
     * Each call starts a new request; a view must be attached, because getView is used at once.
     */
    public void setParkId(Integer parkId) {
        getView().showLoading();
        requestWithError(api.getParkingLotCouponList(parkId), result -> {
            getView().hideLoading();
            getView().showCoupons(result.getList());
        }, e -> {
            getView().hideLoading();
            // The three view handlers go to routeError in this order: message, network error,
            // server error.
            routeError(e, getView()::showMessage, getView()::showNetworkError, getView()::showServerError);
        });
    }
}
