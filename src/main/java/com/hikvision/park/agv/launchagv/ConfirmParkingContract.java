/*
 * A single callback, told when the server has accepted the AGV parking task.
 */
package com.hikvision.park.agv.launchagv;

public interface ConfirmParkingContract {

    interface ConfirmParkingView {
        void showParkingSuccess();
    }
}
