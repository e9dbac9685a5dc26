/*
 * Wraps BluetoothClient's callback-style calls in Observables. Each request emits one Result built
 * from the callback's success and up flags, then completes.
 */
package com.hikvision.park.common.lock.bluetooth;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.lock.LockOperation;

import io.reactivex.Observable;
import stub.ble.BluetoothClient;

/**
 * Drives the bound lock over Bluetooth, the lock being found by its lock code.
 */
public class BluetoothLock implements LockOperation {

    private final BluetoothClient bleClient;
    private String lockCode;

    public BluetoothLock(BluetoothClient bleClient) {
        this.bleClient = bleClient;
    }

    @Override
    public void bind(HikLock lock) {
        // Only the lock code is kept; bind must run before connect, raise or lower, which pass
        // lockCode to the client.
        lockCode = lock.getLockCode();
    }

    @Override
    public Observable<Result> connect() {
        // Observable.create is lazy: the Bluetooth request is made on each subscription, not when
        // connect is called.
        return Observable.create(emitter -> bleClient.connect(lockCode, (success, up) -> {
            emitter.onNext(result(success, up));
            emitter.onComplete();
        }));
    }

    @Override
    public Observable<Result> raise() {
        return Observable.create(emitter -> bleClient.raise(lockCode, (success, up) -> {
            emitter.onNext(result(success, up));
            emitter.onComplete();
        }));
    }

    @Override
    public Observable<Result> lower() {
        return Observable.create(emitter -> bleClient.lower(lockCode, (success, up) -> {
            emitter.onNext(result(success, up));
            emitter.onComplete();
        }));
    }

    @Override
    public void disconnect() {
        // Skips the call when bind never ran, because there is no lock code to disconnect.
        if (lockCode != null) {
            bleClient.disconnect(lockCode);
        }
    }

    private static Result result(boolean success, boolean up) {
        // Every failure maps to the connect time-out string, whatever the request was; success
        // carries 0.
        return new Result(success, up, success ? 0 : R.string.connect_bt_lock_time_out);
    }
}
