/*
 * Implements LockOperation with ApiClient calls keyed by park id and berth number. Any error in a
 * request or its mapping becomes the same failure Result through onErrorReturn, so subscribers get
 * a Result instead of onError.
 */
package com.hikvision.park.common.lock.zigbee;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.lock.LockOperation;

import app.api.ApiClient;
import io.reactivex.Observable;

/**
 * Drives a ZigBee lock through the server, which knows it by parking lot and berth. Connecting
 * reads its state; raise and lower send the command (cmd 1 raise, 2 lower), whose effect the state
 * check then waits for.
 */
public class ZigBeeLock implements LockOperation {

    /**
     * A server lock state of 1 means raised; any other value, or null, is read as lowered.
     */
    private static final int STATE_UP = 1;
    private static final int CMD_RAISE = 1;
    private static final int CMD_LOWER = 2;

    private final ApiClient api;
    private HikLock lock;

    /**
     * Takes the lock up front, so connect works without bind; bind replaces it.
     */
    public ZigBeeLock(ApiClient api, HikLock lock) {
        this.api = api;
        this.lock = lock;
    }

    @Override
    public void bind(HikLock lock) {
        this.lock = lock;
    }

    /**
     * An offline lock counts as a failed connection.
     */
    @Override
    public Observable<Result> connect() {
        return api.getZigbeeLockState(lock.getParkId(), lock.getBerthNo())
                .map(state -> state.getIsOnline() != null && state.getIsOnline() == 1
                        ? new Result(true, state.getLockState() != null && state.getLockState() == STATE_UP, 0)
                        : failure())
                .onErrorReturn(e -> failure());
    }

    @Override
    public Observable<Result> raise() {
        return command(CMD_RAISE);
    }

    @Override
    public Observable<Result> lower() {
        return command(CMD_LOWER);
    }

    /**
     * The server holds no connection to a ZigBee lock, so there is nothing to release.
     */
    @Override
    public void disconnect() {
    }

    private Observable<Result> command(int cmd) {
        return api.controlZigbeeLock(lock.getParkId(), lock.getBerthNo(), cmd)
                .map(bean -> new Result(true, cmd == CMD_RAISE, 0))
                .onErrorReturn(e -> failure());
    }

    private static Result failure() {
        return new Result(false, false, R.string.zigbee_connect_error);
    }
}
