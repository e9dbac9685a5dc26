/*
 * Runs connect, raise and lower for one lock through a LockController and reports each outcome to
 * the ControlLockView. setLock must be called first. It stores the lock and builds the controller
 * around a BluetoothLock for type 1 or a ZigBeeLock for any other type. Results arrive through two
 * consumers, and on failure both show the error and disconnect.
 */
package com.hikvision.park.controllock;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bluetooth.BluetoothUtils;
import com.hikvision.park.common.control.LockController;
import com.hikvision.park.common.lock.LockOperation;
import com.hikvision.park.common.lock.bluetooth.BluetoothLock;
import com.hikvision.park.common.lock.zigbee.ZigBeeLock;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import stub.ble.BluetoothClient;

public class ControlLockPresenter extends BasePresenter<ControlLockView> {

  private HikLock lock;
  /**
   * The last requested direction, 1 for raise and 2 for lower. It is passed to the state check
   * dialog when a type 2 operation succeeds.
   */
  private int operationType;
  private LockController lockController;

  private Consumer<LockOperation.Result> connectObserver
      = new Consumer<LockOperation.Result>() {
    @Override
    public void accept(LockOperation.Result result) {
      if (result.isSuccess()) {
        getView().showConnectSuccess(result);
      } else {
        getView().showConnectError(result.getErrorRes());
        lockController.disconnect();
      }
    }
  };

  private Consumer<LockOperation.Result> unlockObserver
      = new Consumer<LockOperation.Result>() {
    @Override
    public void accept(LockOperation.Result result) {
      // Dismissed before branching, so the loading dialog opened by toggleLock closes on success
      // and failure alike.
      getLoadingDialog().dismiss();
      if (result.isSuccess()) {
        // Type 2 locks get a follow-up state check instead of an immediate success display.
        if(lock.getLockType() == 2){
          getView().showLockStateCheckDialog(lock, operationType);
        } else{
          getView().showConnectSuccess(result);
        }
      } else {
        getView().showConnectError(result.getErrorRes());
        lockController.disconnect();
      }
    }
  };

  public void connectLock(HikLock lock, Integer lockType,boolean showToastIfDisabled) {
    getView().showConnecting();
    // Only Bluetooth locks need the adapter enabled and a bindLock call; the ZigBee operation
    // already received the lock when it was built in setLock.
    if (this.lock.getLockType() == 1) {
      if (!BluetoothUtils.isEnabled()) {
        getView().showLockOffline();
        if(showToastIfDisabled){
          getView().showOpenBluetoothToast();
        }
        return;
      }
      lockController.bindLock(lock);
    }
    addDisposable(lockController.connect(connectObserver));
  }

  public void toggleLock(boolean openState) {
    if (lock.getLockType() == 1 && !BluetoothUtils.isEnabled()) {
      getView().showOpenBluetoothToast();
      return;
    }
    getLoadingDialog().show();
    Disposable disposable;
    // For example, toggleLock(false) lowers the lock and records 2; toggleLock(true) raises it and
    // records 1.
    if (!openState) {
      operationType = 2;
      disposable = lockController.lower(unlockObserver);
    } else {
      operationType = 1;
      disposable = lockController.raise(unlockObserver);
    }
    addDisposable(disposable);
  }

  public void setLock(HikLock lock) {
    this.lock = lock;
    LockOperation lockOperation;
    if (lock.getLockType() == 1) {
      BluetoothClient bleClient = new BluetoothClient(getContext());
      lockOperation = new BluetoothLock(bleClient);
    } else {
      lockOperation = new ZigBeeLock(api, lock);
    }
    lockController = new LockController(lockOperation);
  }

  public void release() {
    // Called from the fragment's onPause, and it needs setLock to have run, since lockController
    // is only created there.
    lockController.disconnect();
  }
}
