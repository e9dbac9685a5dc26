/*
 * Thin wrapper over a LockOperation. bindLock selects the lock; connect, raise and lower each
 * subscribe to the operation's result stream with delivery moved to the main thread; disconnect
 * ends the session. The caller owns each returned Disposable and disposes it to stop receiving
 * results; the controller keeps none of them.
 */
package com.hikvision.park.common.control;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.lock.LockOperation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Runs a lock's requests and hands each answer to the caller on the main thread.
 */
public class LockController {

    private final LockOperation lockOperation;

    public LockController(LockOperation lockOperation) {
        this.lockOperation = lockOperation;
    }

    public void bindLock(HikLock lock) {
        lockOperation.bind(lock);
    }

    public Disposable connect(Consumer<LockOperation.Result> observer) {
        // observeOn moves only the delivery of results to the main thread; the lock work itself
        // runs wherever LockOperation schedules it.
        return lockOperation.connect().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public Disposable raise(Consumer<LockOperation.Result> observer) {
        return lockOperation.raise().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public Disposable lower(Consumer<LockOperation.Result> observer) {
        return lockOperation.lower().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void disconnect() {
        lockOperation.disconnect();
    }
}
