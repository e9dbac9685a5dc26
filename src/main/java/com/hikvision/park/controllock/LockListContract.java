/*
 * Contract whose view side receives the loaded locks to show.
 */
package com.hikvision.park.controllock;

import com.cloud.api.bean.HikLock;

import java.util.List;

public interface LockListContract {

    interface LockListView {
        void showLocks(List<HikLock> locks);
    }
}
