/*
 * Fetches one park's details by id, widened to long for the API call, and passes the result to the
 * view.
 */
package com.hikvision.park.detail;

import com.hikvision.park.common.base.BasePresenter;

public class ParkingDetailPresenter extends BasePresenter<ParkingDetailView> {

    public void loadParkingDetail(int parkId) {
        request(api.getParkingDetailInfo((long) parkId), parkingInfo -> getView().showParkingDetail(parkingInfo));
    }
}
