/*
 * Callbacks the ControlLockPresenter uses to show connecting, errors, lock state, Bluetooth
 * prompts and the ZigBee state check dialog.
 */
package com.hikvision.park.controllock;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.lock.LockOperation;

public interface ControlLockView {

  void showOpenBluetoothToast();

  void showConnecting();

  void showConnectError(int res);

  void showConnectSuccess(LockOperation.Result result);

  void showLockOffline();

  /**
   * 显示锁状态检查弹框.
   */
  void showLockStateCheckDialog(HikLock lock, int operationType);

}
