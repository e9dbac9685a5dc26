/*
 * Holds the channel code, WeChat open id and access token given by the activity and turns view
 * actions into API calls. loadPlates fetches the plate list and gives the view one list instance
 * that is reused across loads. openDeductionForPlate either requests mini-program parameters from
 * the server (type 1) or builds an Alipay link (type 2).
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import com.cloud.api.bean.PlateDeductionInfo;
import com.hikvision.park.common.base.BasePresenter;


import java.util.ArrayList;
import java.util.List;

public class DeductionOpenListPresenter extends BasePresenter<DeductionOpenListView> {

    private final int openType;
    private final String openId;
    private final String accessToken;
    /**
     * Created on the first load and then only cleared and refilled, so the adapter built over it
     * sees later loads.
     */
    private List<PlateDeductionInfo> plates;

    DeductionOpenListPresenter(int openType, String openId, String accessToken) {
        this.openType = openType;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public void openDeductionForPlate(String plateNo, int plateColor) {
        if (openType == 1) {
            request(api.getWxMiniProgramParams(accessToken, openId, plateNo, plateColor),
                    param -> getView().launchMiniProgram("YOUR_MINI_PROGRAM_ID", param.getPath()));
        } else if (openType == 2) {
            // The plate number is appended unencoded to the query; for any type other than 1 or 2
            // the method does nothing.
            String urlStr = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/addCarIsv/addCarIsv&query=isvNoPayCarNumber="
                    + plateNo;
            getView().openUrl(urlStr);
        }
    }

    public void loadPlates() {
        // Clearing and refilling keeps the same instance that the first showPlates call bound its
        // adapter to.
        request(api.getAllPlateDeductionInfo(openId, openType), response -> {
            List<PlateDeductionInfo> responsePlates = response.getList();
            if (plates == null) {
                plates = new ArrayList<>();
            } else {
                plates.clear();
            }
            plates.addAll(responsePlates);
            getView().showPlates(plates);
        });
    }
}
