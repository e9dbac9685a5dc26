/*
 * Polls the server for a ZigBee lock's state after a command and reports success or a time-out
 * through OnResultListener. onStart begins the chain with check(1). Each check either finishes or
 * calls next, which schedules check(times + 1) until CHECK_TIMES is reached. Only the newest
 * subscription is held in disposable, and onStop disposes it to end the polling when the dialog
 * stops.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.lock.zigbee.ZigBeeLockResult;

import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Shown after a ZigBee lock accepted a command: asks the server for the lock's state once a second
 * until it is the one asked for (operationType 1 raised, 2 lowered), or gives up after
 * CHECK_TIMES checks. Then it closes and hands back the outcome.
 */
public class ZigBeeLockStateCheckDialog extends Dialog {

    private static final long CHECK_INTERVAL_MS = 1000;
    private static final int CHECK_TIMES = 5;

    private final HikLock lock;
    private final int operationType;
    private final ApiClient api;
    private OnResultListener onResultListener;
    private Disposable disposable;

    public ZigBeeLockStateCheckDialog(Context context, HikLock lock, int operationType) {
        super(context);
        this.lock = lock;
        this.operationType = operationType;
        api = ApiClient.getInstanceOf(context);
        // Not cancelable, so Back or a tap outside cannot close it; it closes through finish.
        setCancelable(false);
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zigbee_lock_state_check);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counting starts at 1, so with CHECK_TIMES 5 at most five requests are made, each after a
        // one-second timer, and the last about five seconds after start.
        check(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing cancels the pending timer or request, so no further check or finish follows
        // once the dialog stops.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * A failed request counts as a check that did not see the state.
     */
    private void check(int times) {
        disposable = Observable.timer(CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .flatMap(tick -> api.getZigbeeLockState(lock.getParkId(), lock.getBerthNo()))
                .subscribe(state -> {
                    // getLockState is boxed, and null or any other value counts as not reached
                    // yet. Example: operationType 2 and lock state 2 give a success result with up
                    // false.
                    if (state.getLockState() != null && state.getLockState() == operationType) {
                        finish(new ZigBeeLockResult(true, operationType == 1, 0));
                    } else {
                        next(times);
                    }
                }, e -> next(times));
    }

    private void next(int times) {
        if (times < CHECK_TIMES) {
            check(times + 1);
        } else {
            // Reached when check(5) misses: next(5) finds 5 < 5 false and reports a failure with
            // the time-out string.
            finish(new ZigBeeLockResult(false, false, R.string.zigbee_lock_state_check_time_out));
        }
    }

    private void finish(ZigBeeLockResult result) {
        // Dismisses before notifying, so the listener runs with the dialog already closed.
        dismiss();
        if (onResultListener != null) {
            onResultListener.onResult(result);
        }
    }

    public interface OnResultListener {
        void onResult(ZigBeeLockResult result);
    }
}
