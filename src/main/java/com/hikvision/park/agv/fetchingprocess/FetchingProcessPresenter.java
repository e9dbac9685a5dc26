/*
 * Runs a polling loop. The poll runnable asks the view to loadProgress, and the view answers by
 * calling fetchProgress with its park id. Each answer below step 5 schedules the next poll after
 * the interval. A failed request shows a network error and schedules nothing, so polling stops
 * until fetchProgress is called again. onDestroy removes any pending poll.
 */
package com.hikvision.park.agv.fetchingprocess;

import android.os.Handler;
import android.os.Looper;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Polls the step of the AGV fetching task: the first query right after the view is attached,
 * then one every POLL_INTERVAL_MS until the car has reached the exit (step 5).
 */
public class FetchingProcessPresenter extends BasePresenter<FetchingProcessContract.FetchingProcessView> {

    static final long POLL_INTERVAL_MS = 3000;
    private static final int STEP_REACHED = 5;

    /**
     * Bound to the main looper, so each poll runs on the UI thread, where the view may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = () -> {
        // Skips the poll when no view is attached, for example after onDestroy has cleared it.
        if (getView() != null) {
            getView().loadProgress();
        }
    };

    @Override
    protected void attachView(FetchingProcessContract.FetchingProcessView view) {
        super.attachView(view);
        handler.post(poll);
    }

    public void fetchProgress(Integer parkId) {
        requestWithError(api.getAgvFetchingStep(parkId), state -> {
            getView().showProgress(state.getTaskStep());
            // Steps 1 to 4 keep polling, while step 5 or higher ends the loop.
            if (state.getTaskStep() < STEP_REACHED) {
                handler.postDelayed(poll, POLL_INTERVAL_MS);
            }
        }, e -> getView().showNetworkError());
    }

    @Override
    protected void onDestroy() {
        // The pending poll is removed first so that a delayed run cannot fire after the presenter
        // is gone. The base call then disposes the request and drops the view.
        handler.removeCallbacks(poll);
        super.onDestroy();
    }
}
