/*
 * Sorts the park list it is handed in place. The view receives that same list object once and sees
 * each new order after refreshList. Setting the list and sorting by free spaces both fetch current
 * free and total counts for every park, merge them by park id, then sort. Sorting by distance is
 * local and immediate. The first completed fetch calls showParkingList and later ones only
 * refreshList, even when the fetch fails.
 */
package com.hikvision.park.main.parkinglist;

import android.content.Context;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;


/**
 * The parks handed to the list, sorted by distance (nearest first) or by free spaces (most
 * first). The free spaces are asked of the server whenever they decide the order.
 */
public class ParkingListPresenter extends BasePresenter<ParkingListContract.ParkingListView> {

    private List<ParkingInfo> parkingInfoList;
    /**
     * Whether showParkingList has been called; it is never reset.
     */
    private boolean shown;

    public ParkingListPresenter(Context context) {
    }

    /**
     * The list shows once the free spaces of its parks are known.
     */
    public void setParkingInfoList(List<ParkingInfo> parkingInfoList) {
        this.parkingInfoList = parkingInfoList;
        refreshLeftSpaces(false);
    }

    public void sortByDistance() {
        Collections.sort(parkingInfoList, Comparator.comparing(ParkingInfo::getDistance));
        getView().refreshList();
    }

    public void sortByLeftSpaces() {
        refreshLeftSpaces(true);
    }

    private void refreshLeftSpaces(boolean byLeftSpaces) {
        StringBuilder parkIds = new StringBuilder();
        for (ParkingInfo parkingInfo : parkingInfoList) {
            // Comma-separated ids with no leading comma, e.g. ids 3, 7, 9 give "3,7,9".
            parkIds.append(parkIds.length() == 0 ? "" : ",").append(parkingInfo.getParkId());
        }
        getView().showLoading();
        requestWithError(api.getLeftParkingSpaceNum(parkIds.toString()), result -> {
            getView().hideLoading();
            for (ParkingInfo fresh : result.getList()) {
                for (ParkingInfo parkingInfo : parkingInfoList) {
                    // Ids are compared by value; a park the server leaves out keeps its old
                    // counts.
                    if (parkingInfo.getParkId().equals(fresh.getParkId())) {
                        parkingInfo.setLeftParkingSpaceNum(fresh.getLeftParkingSpaceNum());
                        parkingInfo.setTotalParkingSpaceNum(fresh.getTotalParkingSpaceNum());
                    }
                }
            }
            Collections.sort(parkingInfoList, byLeftSpaces
                    ? Comparator.comparing(ParkingInfo::getLeftParkingSpaceNum).reversed()
                    : Comparator.comparing(ParkingInfo::getDistance));
            show();
        }, e -> {
            getView().hideLoading();
            routeError(e, getView()::showToast, getView()::showNetworkError, getView()::showServerError);
            // On failure the list is shown without re-sorting and with its old counts, so it still
            // appears.
            show();
        });
    }

    private void show() {
        if (shown) {
            getView().refreshList();
        } else {
            shown = true;
            getView().showParkingList(parkingInfoList);
        }
    }
}
