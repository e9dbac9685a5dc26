/*
 * Chooses between modifying and binding by whether the session's user already has a plate with an
 * id, then sends the matching request. On success, the returned plate is written into the
 * session's user info. Loading is shown before the request and hidden on both the success and the
 * error path.
 */
package com.hikvision.park.user.platebinding;

import android.content.Context;

import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.UserInfo;
import com.hikvision.park.common.base.BasePresenter;

import app.api.SessionCache;

/**
 * Binds the user's plate, or modifies it when one is bound already, and keeps the result as the
 * user's plate in the session.
 */
public class PlateNumBindPresenter extends BasePresenter<PlateNumBindContract.PlateNumBindView> {

    private final Context context;

    public PlateNumBindPresenter(Context context) {
        this.context = context;
    }

    public void bindPlate(String plateNo, Integer plateColor) {
        // Requires the session to hold user info; only its plate is read here.
        final PlateInfo plateInfo = SessionCache.getInstance(context).getUserInfo().getPlateInfo();
        getView().showLoading();
        // A plate without an id is treated as no plate, so a new one is bound.
        if (plateInfo != null && plateInfo.getPlateId() != null) {
            requestWithError(api.changeLicensePlate(plateInfo.getPlateId(), plateNo, plateColor, 1), plate -> {
                savePlate(plate);
                getView().hideLoading();
                getView().onPlateModifySuccess();
            }, this::showError);
        } else {
            requestWithError(api.bindLicensePlate(plateNo, plateColor), plate -> {
                savePlate(plate);
                getView().hideLoading();
                getView().onPlateBindSuccess();
            }, this::showError);
        }
    }

    /**
     * The changed user info is given back to the cache through setUserInfo, rather than only being
     * changed on the object in memory.
     */
    private void savePlate(PlateInfo plate) {
        SessionCache cache = SessionCache.getInstance(context);
        UserInfo userInfo = cache.getUserInfo();
        userInfo.setPlateInfo(plate);
        cache.setUserInfo(userInfo);
    }

    private void showError(Throwable e) {
        getView().hideLoading();
        // routeError picks one of the three view methods for the error; loading has already been
        // hidden in every case.
        routeError(e, getView()::showErrorMessage, getView()::showNetworkNotConnected, getView()::showServerError);
    }
}
