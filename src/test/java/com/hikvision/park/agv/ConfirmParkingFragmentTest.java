/*
 * Runs the AGV parking confirmation in a bare host activity against the backend. The first confirm
 * parks the car, shows the success message and lowers the park's free-space count by one, and
 * closing the message finishes the host. A second confirm for the same park only toasts that the
 * car is already there.
 */
package com.hikvision.park.agv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.park.agv.launchagv.ConfirmParkingFragment;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class ConfirmParkingFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The fragment in a plain host, as the start command shows it. */
    private AppCompatActivity confirm(int parkId) throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfirmParkingFragment fragment = new ConfirmParkingFragment();
        Bundle args = new Bundle();
        args.putInt("parkId", parkId);
        fragment.setArguments(args);
        // commitNow adds the fragment and builds its view at once, so getView is not null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.confirm_btn).performClick();
        Backend.settle();
        return host;
    }

    @Test
    public void theAgvParksTheCarOnceAndClosingTheMessageEndsTheScreen() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        // The count is read straight from the API before and after, so the check does not depend
        // on what the screen shows.
        int before = Backend.await(ApiClient.getInstanceOf(context).getParkingDetailInfo(3001L)).getLeftParkingSpaceNum();
        AppCompatActivity host = confirm(3001);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您，车辆已由AGV停入车库！",
                ((TextView) message.findViewById(R.id.message_tv)).getText().toString());
        assertEquals(before - 1,
                (int) Backend.await(ApiClient.getInstanceOf(context).getParkingDetailInfo(3001L)).getLeftParkingSpaceNum());

        message.findViewById(R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button ends the screen rather than only closing the dialog.
        assertTrue(host.isFinishing());

        // This opens a new host while the car is still parked, so the confirm is refused.
        confirm(3001);
        assertEquals("您的车辆已停入该车场", ShadowToast.getTextOfLatestToast());
        // Fetches the car out again, so the shared account and park are as before.
        for (int step = 1; step <= 5; step++) {
            // Each call advances the fetch by one step, and five calls reach the end.
            Backend.await(ApiClient.getInstanceOf(context).getAgvFetchingStep(3001));
        }
    }
}
