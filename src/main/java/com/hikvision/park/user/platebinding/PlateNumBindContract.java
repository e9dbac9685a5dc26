/*
 * Separates success after modifying a plate from success after binding one, pairs showLoading with
 * hideLoading around each request, and reports failures in one of three forms.
 */
package com.hikvision.park.user.platebinding;

/**
 * What the plate binding page and its presenter say to each other.
 */
public interface PlateNumBindContract {

    interface PlateNumBindView {

        void onPlateModifySuccess();

        void onPlateBindSuccess();

        void showLoading();

        void hideLoading();

        void showServerError();

        void showNetworkNotConnected();

        void showErrorMessage(String msg);
    }
}
