/*
 * Plain holder for one city of the offline map list. The id and name are fixed at construction,
 * and the other fields are set as catalogue and download data arrive. sizeUnitStr formats byte
 * counts into the same text form that the size fields hold.
 */
package com.hikvision.park.common.bean;

import java.util.Locale;

/**
 * 离线地图城市: a city of the offline map catalogue, with its download state where it has one.
 */
public class CityInfo {
    private int cityId;
    private String cityName;
    /** 拼音首字母，城市列表按它分组 */
    private String firstLetter;
    /** 地图包大小，如 "12.5M" */
    private String size;
    /** 已下载大小 */
    private String downloadSize;
    /** 下载进度 0-100 */
    private int progress;
    /** MKOLUpdateElement 的状态，无下载记录时为 0 */
    private int status;
    /**
     * False unless setHasUpdate is called.
     */
    private boolean hasUpdate;

    public CityInfo(int cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * @param bytes 字节数
     * @return 以 M 为单位，保留一位小数
     */
    public static String sizeUnitStr(long bytes) {
        // Divides twice by 1024 in float and rounds to one decimal. For example, 13,107,200 bytes
        // gives 12.5, shown as "12.5M", and 0 bytes gives "0.0M". Locale.CHINA keeps the decimal
        // point a dot whatever the device locale is.
        return String.format(Locale.CHINA, "%.1fM", bytes / 1024f / 1024f);
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
