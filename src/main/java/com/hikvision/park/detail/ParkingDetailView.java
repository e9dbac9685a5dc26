/*
 * Callback through which the presenter delivers a loaded park's details.
 */
package com.hikvision.park.detail;

import com.cloud.api.bean.ParkingInfo;

public interface ParkingDetailView {
    void showParkingDetail(ParkingInfo parkingInfo);
}
