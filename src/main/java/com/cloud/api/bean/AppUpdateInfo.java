/*
 * Update-check answer filled by Gson, with setters for its fields. The primitives needUpdate and
 * isForce read as false and 0 when the server omits them, while the strings, versionCode included,
 * stay null.
 */
package com.cloud.api.bean;

/**
 * The newest published build of the app, as the update server answers it.
 */
public class AppUpdateInfo extends BaseBean {

    private boolean needUpdate;
    private String apkSize;
    private String versionCode;
    private String versionName;
    private String downloadUrl;
    private String apkMd5;
    private String updateLog;
    private String apkName;
    /** 1: 强制更新 */
    private int isForce;

    /**
     * False both when the server answers no and when the field is missing.
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    /**
     * versionCode is a string, so parse it before comparing as a number; compared as text, 9 sorts
     * after 10.
     */
    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * Returns 0 when isForce is absent, so only an explicit 1 counts.
     */
    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }
}
