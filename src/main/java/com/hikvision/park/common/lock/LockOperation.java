/*
 * The common contract of the Bluetooth and ZigBee lock drivers. A caller binds a lock, then
 * connects, raises or lowers it, each call giving an Observable that emits one Result, and
 * disconnects when done.
 */
package com.hikvision.park.common.lock;

import com.cloud.api.bean.HikLock;

import io.reactivex.Observable;

/**
 * One way of driving a parking lock (Bluetooth or ZigBee). Each request answers once with a
 * Result; a failure is a Result too, never an error.
 */
public interface LockOperation {

    /**
     * The implementations act on the lock given here; later calls use it.
     */
    void bind(HikLock lock);

    Observable<Result> connect();

    Observable<Result> raise();

    Observable<Result> lower();

    void disconnect();

    /**
     * The lock's answer: whether the request succeeded, the lock's up/down state, and on failure a
     * string resource describing it.
     */
    class Result {
        private final boolean success;
        private final boolean up;
        /**
         * Zero on success in both BluetoothLock and ZigBeeLock.
         */
        private final int errorRes;

        public Result(boolean success, boolean up, int errorRes) {
            this.success = success;
            this.up = up;
            this.errorRes = errorRes;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isUp() {
            return up;
        }

        public int getErrorRes() {
            return errorRes;
        }
    }
}
