/*
 * View contract for a screen that shows a list of HikLock entries.
 */
package com.hikvision.park.controllock;

import com.cloud.api.bean.HikLock;

import java.util.List;

public interface LockControlListView {

    void showLockList(List<HikLock> lockList);
}
