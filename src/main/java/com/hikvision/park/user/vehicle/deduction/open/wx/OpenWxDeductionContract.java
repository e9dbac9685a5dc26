/*
 * The view shows the plate list once, is told the list size after later reloads, and opens the
 * mini program at a path the server gives.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import com.cloud.api.bean.PlateDeductionInfo;

import java.util.List;

/**
 * What the WeChat withholding page and its presenter say to each other.
 */
public interface OpenWxDeductionContract {

    interface OpenWxDeductionView {

        void showPlateList(List<PlateDeductionInfo> plateDeductionInfos);

        void updateAddVehicleVisibility(int listSize);

        void launchMiniProgram(String path);
    }
}
