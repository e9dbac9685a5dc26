/*
 * Callbacks from the offline-map city list presenter: the sorted city list, the located city, and
 * one prompt or toast for each download state of a tapped city.
 */
package com.hikvision.park.setting.offlinemap.citylist;

import com.hikvision.park.common.bean.CityInfo;

import java.util.ArrayList;

public interface CityListContract {

    interface CityListView {
        void showDownloadingToast();

        void showDownloadConfirm(CityInfo cityInfo);

        void showRedownloadConfirm(CityInfo cityInfo);

        void showHasDownloadedToast();

        void showNoOfflineMapToast();

        void showCityList(ArrayList<CityInfo> totalCityList);

        void showGetListFailToast();

        void showCurrCity(String currCity);

        void showLocateFail();
    }
}
