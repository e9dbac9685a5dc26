/*
 * Reads every city the offline map engine knows and sorts it into the downloaded list when
 * finished, or into the downloading list otherwise. Pause, resume, delete and update all go
 * through the same engine, and each action ends in refreshDownloadLists, which rebuilds both lists
 * from the engine. List positions passed in from the view therefore index the lists as they were
 * at the last rebuild. The engine is created lazily with this presenter as its listener, its
 * progress reports also trigger a rebuild, and onDestroy releases it.
 */
package com.hikvision.park.setting.offlinemap.download;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图下载管理: the cities of the offline map engine, split into downloading and downloaded.
 * The two lists are shown once and then changed in place and refreshed, on each action and on
 * each progress step the engine reports.
 */
public class DownloadManagerPresenter extends BasePresenter<DownloadContract.DownloadView>
        implements MKOfflineMapListener {

    /**
     * Created on first use by getOfflineMap, and stays null if nothing ever needs the engine;
     * onDestroy relies on that.
     */
    private MKOfflineMap offlineMap;
    /**
     * These two list objects are handed to the view once and are only cleared and refilled
     * afterwards, so they must never be reassigned.
     */
    private final List<CityInfo> downloadedList = new ArrayList<>();
    private final List<CityInfo> downloadingList = new ArrayList<>();
    /**
     * False until the first rebuild, which must hand the lists to the view; later rebuilds only
     * ask the view to redraw.
     */
    private boolean listsShown;

    private MKOfflineMap getOfflineMap() {
        if (offlineMap == null) {
            offlineMap = new MKOfflineMap();
            // Registers this presenter for onGetOfflineMapState reports before any other engine
            // call is made.
            offlineMap.init(this);
        }
        return offlineMap;
    }

    public void refreshDownloadLists() {
        downloadedList.clear();
        downloadingList.clear();
        ArrayList<MKOLUpdateElement> all = getOfflineMap().getAllUpdateInfo();
        // A null answer leaves both lists empty, and the empty lists are still shown.
        if (all != null) {
            for (MKOLUpdateElement e : all) {
                CityInfo cityInfo = new CityInfo(e.cityID, e.cityName);
                cityInfo.setSize(CityInfo.sizeUnitStr(e.serversize));
                cityInfo.setDownloadSize(CityInfo.sizeUnitStr(e.size));
                cityInfo.setProgress(e.ratio);
                cityInfo.setStatus(e.status);
                cityInfo.setHasUpdate(e.update);
                // Only FINISHED counts as downloaded; every other status keeps the city in the
                // downloading list.
                if (e.status == MKOLUpdateElement.FINISHED) {
                    downloadedList.add(cityInfo);
                } else {
                    downloadingList.add(cityInfo);
                }
            }
        }
        if (listsShown) {
            getView().refreshLists();
        } else {
            listsShown = true;
            getView().showDownloadLists(downloadedList, downloadingList);
        }
    }

    /**
     * 暂停或继续下载
     */
    public void onDownloadingItemClicked(int position) {
        int cityId = downloadingList.get(position).getCityId();
        // Asks the engine for the current status rather than using the cached one, because a
        // download may have moved on since the last rebuild.
        MKOLUpdateElement e = getOfflineMap().getUpdateInfo(cityId);
        // A running or waiting download is paused. Anything else is started, including an id the
        // engine no longer knows, for which e is null.
        if (e != null && (e.status == MKOLUpdateElement.DOWNLOADING || e.status == MKOLUpdateElement.WAITING)) {
            getOfflineMap().pause(cityId);
        } else {
            getOfflineMap().start(cityId);
        }
        refreshDownloadLists();
    }

    /**
     * 有更新时提示更新
     */
    public void onDownloadedItemClicked(int position) {
        // Tapping a downloaded city that has no update does nothing.
        if (downloadedList.get(position).isHasUpdate()) {
            getView().showUpdateConfirm(position, 1);
        }
    }

    /**
     * Asks to delete. A downloading city is paused (or resumed) while asked; cancelling toggles it
     * back through onDownloadingItemClicked.
     *
     * @param flag 0:下载中 1:已下载
     */
    public void onItemLongClicked(int flag, int position) {
        // Any flag other than 0 selects the downloaded list.
        List<CityInfo> list = flag == 0 ? downloadingList : downloadedList;
        // The name is read before the toggle below, because the toggle rebuilds the lists.
        String city = list.get(position).getCityName();
        if (flag == 0) {
            onDownloadingItemClicked(position);
        }
        getView().showDeleteConfirm(flag, position, city);
    }

    public void deleteOfflineMap(int flag, int position) {
        // Any flag other than 0 deletes from the downloaded list.
        List<CityInfo> list = flag == 0 ? downloadingList : downloadedList;
        getOfflineMap().remove(list.get(position).getCityId());
        refreshDownloadLists();
    }

    public void updateOfflineMap(int position) {
        getOfflineMap().update(downloadedList.get(position).getCityId());
        refreshDownloadLists();
    }

    /**
     * A download of cityId was started from the city list: the other running downloads are
     * paused so that it goes first, and the lists show it.
     */
    public void pauseDownload(int cityId) {
        // Uses the statuses cached at the last rebuild instead of asking the engine, and skips the
        // started city even if it is running.
        for (CityInfo cityInfo : downloadingList) {
            if (cityInfo.getCityId() != cityId && cityInfo.getStatus() == MKOLUpdateElement.DOWNLOADING) {
                getOfflineMap().pause(cityInfo.getCityId());
            }
        }
        refreshDownloadLists();
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        // Only download-progress and version-update reports cause a rebuild. Reports that arrive
        // while no view is attached are ignored, since the rebuild calls into the view.
        if ((type == MKOfflineMap.TYPE_DOWNLOAD_UPDATE || type == MKOfflineMap.TYPE_VER_UPDATE)
                && getView() != null) {
            refreshDownloadLists();
        }
    }

    @Override
    protected void onDestroy() {
        // Only an engine that was actually created is destroyed.
        if (offlineMap != null) {
            offlineMap.destroy();
        }
        super.onDestroy();
    }
}
