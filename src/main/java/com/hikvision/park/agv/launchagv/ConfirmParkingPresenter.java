/*
 * Sends one start request per call and tells the view on success. Each request stays tracked until
 * the presenter is destroyed.
 */
package com.hikvision.park.agv.launchagv;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Asks the server to start the AGV parking task of a park; the server's refusal is shown as a
 * toast.
 */
public class ConfirmParkingPresenter extends BasePresenter<ConfirmParkingContract.ConfirmParkingView> {

    public void confirmParking(int parkId) {
        request(api.startAgvParkingTask(parkId), result -> getView().showParkingSuccess());
    }
}
