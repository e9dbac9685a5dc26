/*
 * Callbacks the parking list presenter drives: first display of the list, refreshes of that same
 * list after re-sorting, park detail, loading state and three error routes.
 */
package com.hikvision.park.main.parkinglist;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

public interface ParkingListContract {

    interface ParkingListView {
        void showParkingList(List<ParkingInfo> parkingInfoList);

        void refreshList();

        void showParkingDetail(Integer parkId);

        void showLoading();

        void hideLoading();

        void showServerError();

        void showNetworkError();

        void showToast(String content);
    }
}
