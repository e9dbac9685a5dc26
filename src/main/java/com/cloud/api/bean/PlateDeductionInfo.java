/*
 * Extends PlateInfo with a plate's deduction settings: the current state, whether switching on or
 * off is supported, the explanatory texts and the URL used for switching on.
 */
package com.cloud.api.bean;

public class PlateDeductionInfo extends PlateInfo {

    /**
     * These three flags are nullable Integers passed through unchanged. No boolean helper
     * interprets them here, so callers must check for null before comparing.
     */
    private Integer deductionState;
    private Integer isSupportClose;
    private Integer isSupportOpen;
    //开启扣费说明语
    private String openExplain;
 //关闭扣费说明语
    private String closeExplain;
 //开启扣费地址
    private String openUrl;
     public Integer getDeductionState() {
        return deductionState;
    }

    public void setDeductionState(Integer deductionState) {
        this.deductionState = deductionState;
    }

    public Integer getIsSupportClose() {
        return isSupportClose;
    }

    public void setIsSupportClose(Integer isSupportClose) {
        this.isSupportClose = isSupportClose;
    }

    public Integer getIsSupportOpen() {
        return isSupportOpen;
    }

    public void setIsSupportOpen(Integer isSupportOpen) {
        this.isSupportOpen = isSupportOpen;
    }

    public String getOpenExplain() {
        return openExplain;
    }

    public void setOpenExplain(String openExplain) {
        this.openExplain = openExplain;
    }

    public String getCloseExplain() {
        return closeExplain;
    }

    public void setCloseExplain(String closeExplain) {
        this.closeExplain = closeExplain;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
