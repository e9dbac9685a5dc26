/*
 * Watches the AGV fetching screen for a car parked at a seeded park. It shows an arrival estimate,
 * then lights one more of its five step texts each time three seconds pass and the backend has
 * answered. At a park without the car, the screen toasts the server error and lights nothing.
 */
package com.hikvision.park.agv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.hikvision.park.agv.fetchingprocess.FetchingProcessActivity;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.ApiClient;

/**
 * 13800000002's car was parked by the AGV at park 3004 (seed); fetching it takes five steps.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchingProcessActivityTest {

    /**
     * litSteps counts lit texts without checking which ones, so the order here only records the
     * sequence.
     */
    private static final int[] STEP_TEXTS = {R.id.fetch_process_queue_tv, R.id.fetch_process_search_tv,
            R.id.fetch_process_search_success_tv, R.id.fetch_process_transport_tv, R.id.fetch_process_car_reach_tv};

    private final Context context = RuntimeEnvironment.getApplication();

    private FetchingProcessActivity open(int parkId) throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        Bundle bundle = new Bundle();
        bundle.putInt("parkId", parkId);
        Intent intent = new Intent(context, FetchingProcessActivity.class).putExtra("bundle", bundle);
        FetchingProcessActivity activity = Robolectric.buildActivity(FetchingProcessActivity.class, intent)
                .setup().get();
        Backend.settle();
        return activity;
    }

    /** How many steps are lit: their texts take the finished colour. */
    private static int litSteps(FetchingProcessActivity activity) {
        int finished = activity.getResources().getColor(R.color.agv_process_finish_tv_color);
        int lit = 0;
        for (int id : STEP_TEXTS) {
            // A step counts as lit only by its text colour, so a step that changed its text but
            // kept its colour would not count.
            lit += ((TextView) activity.findViewById(id)).getCurrentTextColor() == finished ? 1 : 0;
        }
        return lit;
    }

    @Test
    public void stepsLightInOrderUntilTheCarHasArrived() throws Exception {
        FetchingProcessActivity activity = open(3004);
        assertEquals("车辆预计2分钟后到达出口",
                ((TextView) activity.findViewById(R.id.arrive_time_tip_tv)).getText().toString());
        for (int step = 1; step <= 5; step++) {
            // Step one is lit right after opening. Each pass checks the count, then moves the main
            // looper clock three seconds and lets the backend reply before the next count.
            assertEquals(step, litSteps(activity));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Backend.settle();
        }
        // The fifth step stays lit after one more period, so the screen stops at the last step.
        assertEquals(5, litSteps(activity));
        // Parks the car there again, as the seed has it.
        Backend.await(ApiClient.getInstanceOf(context).startAgvParkingTask(3004));
    }

    @Test
    public void aParkWithoutTheCarToastsTheError() throws Exception {
        FetchingProcessActivity activity = open(3002);
        assertEquals("服务器或网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The error leaves every step in its unfinished colour.
        assertEquals(0, litSteps(activity));
    }
}
