/*
 * Declares what the offline-map download page must do for its presenter: show the downloaded and
 * downloading lists once, redraw them after in-place changes, and ask before deleting or updating
 * a city.
 */
package com.hikvision.park.setting.offlinemap.download;

import com.hikvision.park.common.bean.CityInfo;

import java.util.List;

public interface DownloadContract {

    interface DownloadView {
        void showDownloadLists(List<CityInfo> downloadedList, List<CityInfo> downloadingList);

        /**
         * @param flag 0:下载中 1:已下载
         */
        void showDeleteConfirm(int flag, int position, String city);

        void showUpdateConfirm(int position, int type);

        void refreshLists();
    }
}
