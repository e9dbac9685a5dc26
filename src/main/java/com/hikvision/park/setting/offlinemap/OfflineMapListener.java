package com.hikvision.park.setting.offlinemap;

/**
 * 城市列表页通知下载管理页
 */
public interface OfflineMapListener {
    /**
     * A download of this city was just started from the city list.
     *
     * @param cityId 城市id
     */
    void pauseDownload(int cityId);
}
