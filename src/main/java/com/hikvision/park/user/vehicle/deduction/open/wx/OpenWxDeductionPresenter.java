/*
 * Keeps the plates in one list that the view is given once; later loads refill that list in place
 * and only report its size. openDeduction looks the plate up in that list to send its colour with
 * the path request.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import com.cloud.api.bean.PlateDeductionInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's plates with their WeChat withholding state, and asks the server for the mini
 * program path that opens it for a plate.
 */
public class OpenWxDeductionPresenter extends BasePresenter<OpenWxDeductionContract.OpenWxDeductionView> {

    /**
     * Null until the first load answers; openDeduction needs it to be loaded.
     */
    private List<PlateDeductionInfo> plates;

    /**
     * Loads the plates: the first answer makes the list, later ones refill it.
     */
    public void loadPlates() {
        request(api.getAllPlateDeductionInfo(null, 1), response -> {
            if (plates == null) {
                plates = new ArrayList<>(response.getList());
                getView().showPlateList(plates);
            } else {
                // Refilled rather than replaced, so the list the view holds stays the one being
                // shown.
                plates.clear();
                plates.addAll(response.getList());
                getView().updateAddVehicleVisibility(plates.size());
            }
        });
    }

    public void openDeduction(String plateNo) {
        // The first plate with this number is used; if none matches, nothing is requested.
        for (PlateDeductionInfo plate : plates) {
            if (plate.getPlateNo().equals(plateNo)) {
                request(api.getWxMiniProgramParams(null, null, plateNo, plate.getPlateColor()),
                        param -> getView().launchMiniProgram(param.getPath()));
                return;
            }
        }
    }
}
