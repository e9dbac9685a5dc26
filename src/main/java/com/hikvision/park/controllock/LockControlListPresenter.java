/*
 * Fetches the user's lock list with the argument "0", keeps it in lockList and hands it to the
 * view.
 */
package com.hikvision.park.controllock;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.base.BasePresenter;

import java.util.List;

public class LockControlListPresenter extends BasePresenter<LockControlListView> {

  private List<HikLock> lockList;

  @Override
  protected void attachView(LockControlListView view) {
    super.attachView(view);
  }

  public void loadLocks() {
    request(api.getUserLockList(String.valueOf(0)), result -> {
      lockList = result.getList();
      getView().showLockList(lockList);
    });
  }

}
