/*
 * Requests the user's lock list with the string "0" and gives the result's list to the attached
 * view.
 */
package com.hikvision.park.controllock;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Loads the user's locks for the older lock list.
 */
public class LockListPresenter extends BasePresenter<LockListContract.LockListView> {

    public void getLockList() {
        request(api.getUserLockList(String.valueOf(0)), result -> getView().showLocks(result.getList()));
    }
}
