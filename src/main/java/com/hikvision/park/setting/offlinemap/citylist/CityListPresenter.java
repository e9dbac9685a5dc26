/*
 * Wraps a lazily created MKOfflineMap. refreshCityList builds and shows the catalogue once, and
 * refreshCurrCity shows the cached located city. Tapping a listed or located city checks its
 * download state: it asks to download, reports it done, asks to redownload after an error, or
 * reports it in progress. downloadCity starts the download after such a confirm, and onDestroy
 * releases the engine if it was ever created.
 */
package com.hikvision.park.setting.offlinemap.citylist;

import android.text.TextUtils;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.hikvision.common.util.Cn2Spell;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.CityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.api.SessionCache;

/**
 * 离线地图城市列表: the catalogue of the offline map engine, grouped by the first letter of each
 * city's pinyin, and what a tap on a city means for its download state.
 */
public class CityListPresenter extends BasePresenter<CityListContract.CityListView> {

    private MKOfflineMap offlineMap;
    /** The list given to the view; shown once, the same city objects afterwards. */
    private ArrayList<CityInfo> cityList;

    /**
     * The engine is created and initialised on first use only; the init listener ignores every
     * event.
     */
    private MKOfflineMap getOfflineMap() {
        if (offlineMap == null) {
            offlineMap = new MKOfflineMap();
            offlineMap.init((type, state) -> { });
        }
        return offlineMap;
    }

    public void refreshCityList() {
        // After the first successful build the list is never rebuilt or shown again.
        if (cityList != null) {
            return;
        }
        ArrayList<MKOLSearchRecord> records = getOfflineMap().getOfflineCityList();
        if (records == null) {
            getView().showGetListFailToast();
            return;
        }
        ArrayList<CityInfo> list = new ArrayList<>();
        for (MKOLSearchRecord record : records) {
            // Records of type 1 are expanded into their child cities and type 2 records are added
            // as they are; all others are left out.
            if (record.cityType == 1 && record.childCities != null) {
                for (MKOLSearchRecord city : record.childCities) {
                    list.add(toCityInfo(city));
                }
            } else if (record.cityType == 2) {
                list.add(toCityInfo(record));
            }
        }
        // Sorts by letter only; Collections.sort is stable, so cities with the same letter keep
        // the catalogue's order.
        Collections.sort(list, (a, b) -> a.getFirstLetter().compareTo(b.getFirstLetter()));
        cityList = list;
        getView().showCityList(cityList);
    }

    /**
     * 当前城市: the city the app last located, or "locate failed" when it has none.
     */
    public void refreshCurrCity() {
        String city = SessionCache.getInstance(getContext()).getLocateCity();
        if (TextUtils.isEmpty(city)) {
            getView().showLocateFail();
        } else {
            getView().showCurrCity(city);
        }
    }

    public void onCurrCityClicked() {
        String city = SessionCache.getInstance(getContext()).getLocateCity();
        if (TextUtils.isEmpty(city)) {
            return;
        }
        ArrayList<MKOLSearchRecord> records = getOfflineMap().searchCity(city);
        // Only the first search result is used, and it must itself be of type 2.
        if (records == null || records.isEmpty() || records.get(0).cityType != 2) {
            getView().showNoOfflineMapToast();
            return;
        }
        onCityChosen(toCityInfo(records.get(0)));
    }

    public void onCityItemClicked(int position) {
        // Positions index the same list the view shows, so a row position maps straight to its
        // city.
        onCityChosen(cityList.get(position));
    }

    private void onCityChosen(CityInfo cityInfo) {
        MKOLUpdateElement e = getOfflineMap().getUpdateInfo(cityInfo.getCityId());
        // No update record means the city was never downloaded.
        if (e == null) {
            getView().showDownloadConfirm(cityInfo);
        } else if (e.status == MKOLUpdateElement.FINISHED) {
            getView().showHasDownloadedToast();
        } else if (e.status >= MKOLUpdateElement.eOLDSMd5Error && e.status <= MKOLUpdateElement.eOLDSFormatError) {
            getView().showRedownloadConfirm(cityInfo);
        } else {
            // Every other status counts as a download still under way.
            getView().showDownloadingToast();
        }
    }

    /**
     * Starts the city's download; a failed one is removed and downloaded again.
     */
    public void downloadCity(CityInfo cityInfo) {
        MKOLUpdateElement e = getOfflineMap().getUpdateInfo(cityInfo.getCityId());
        if (e != null && e.status >= MKOLUpdateElement.eOLDSMd5Error && e.status <= MKOLUpdateElement.eOLDSFormatError) {
            // The failed record is removed first, so the following start downloads the city again.
            getOfflineMap().remove(cityInfo.getCityId());
        }
        getOfflineMap().start(cityInfo.getCityId());
    }

    private static CityInfo toCityInfo(MKOLSearchRecord record) {
        CityInfo cityInfo = new CityInfo(record.cityID, record.cityName);
        // Locale.ROOT keeps upper-casing independent of the device locale; for example, "b"
        // becomes "B".
        cityInfo.setFirstLetter(Cn2Spell.getPinYinFirstLetter(record.cityName).toUpperCase(Locale.ROOT));
        cityInfo.setSize(CityInfo.sizeUnitStr(record.dataSize));
        return cityInfo;
    }

    @Override
    protected void onDestroy() {
        // Destroys the engine only if a call created it.
        if (offlineMap != null) {
            offlineMap.destroy();
        }
        super.onDestroy();
    }
}
