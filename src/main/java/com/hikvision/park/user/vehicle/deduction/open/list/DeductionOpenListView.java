/*
 * Callbacks the presenter uses to drive the plate list screen: showing plates, launching a WeChat
 * mini program and opening a URL.
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import com.cloud.api.bean.PlateDeductionInfo;

import java.util.List;

public interface DeductionOpenListView {
    /**
     * 显示车牌列表
     */
    void showPlates(List<PlateDeductionInfo> plates);

    /**
     * 唤起微信小程序
     */
    void launchMiniProgram(String appId, String path);

    /**
     * Receives a link that the implementation opens as an intent's data.
     */
    void openUrl(String uri);
}
