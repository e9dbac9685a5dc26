/*
 * Robolectric tests that drive the plate binding screen against the Backend test server and check
 * its title, colour picker, toasts and what reaches the session cache and the server. Each test
 * signs in first, because the screen shows the signed-in user's plate: a user with no plate gets
 * the bind title, and one with a plate gets the modify title. start builds the activity through
 * create, start and resume, then calls Backend.settle so the answers to its requests have arrived
 * before any assertion reads the views.
 */
package com.hikvision.park.user.platebinding;

import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiClient;
import app.api.SessionCache;

@RunWith(RobolectricTestRunner.class)
public class PlateNumBindActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private PlateNumBindActivity start() throws Exception {
        ActivityController<PlateNumBindActivity> controller = Robolectric.buildActivity(PlateNumBindActivity.class).setup();
        // Lets the screen's pending requests and posted work finish before its views are read.
        Backend.settle();
        return controller.get();
    }

    @Test
    public void bindsAPlateWithTheChosenColourThenModifiesIt() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        PlateNumBindActivity activity = start();
        assertEquals("绑定车牌", text(activity, R.id.title));
        ((EditText) activity.findViewById(R.id.plate_num_et)).setText("浙b88888");
        activity.findViewById(R.id.plate_color_layout_btn).performClick();
        Backend.settle();
        assertEquals("车牌颜色", text(activity, R.id.title));
        CheckBox yellow = activity.findViewById(R.id.plate_color_yellow_chk);
        yellow.setChecked(true);
        // Checking yellow must leave blue unchecked, so the colours act as a single choice.
        assertTrue(!((CheckBox) activity.findViewById(R.id.plate_color_blue_chk)).isChecked());
        // The confirm menu item closes the colour page and returns to the form with the chosen
        // colour.
        shadowOf(activity).clickMenuItem(R.id.confirm);
        Backend.settle();
        assertEquals("黄色", text(activity, R.id.plate_color_tv));
        assertEquals("浙B88888", text(activity, R.id.plate_num_et));

        activity.findViewById(R.id.bind_btn).performClick();
        Backend.settle();
        assertEquals("车牌绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful bind finishes the screen and stores the plate in SessionCache, which the
        // second start then reads.
        assertTrue(activity.isFinishing());
        assertEquals("浙B88888", SessionCache.getInstance(context).getUserInfo().getPlateInfo().getPlateNo());

        // Started again for the same user, who now has a plate, the screen shows its modify title
        // and keeps yellow.
        activity = start();
        assertEquals("修改车牌", text(activity, R.id.title));
        assertEquals("黄色", text(activity, R.id.plate_color_tv));
        ((EditText) activity.findViewById(R.id.plate_num_et)).setText("浙B99999");
        activity.findViewById(R.id.bind_btn).performClick();
        Backend.settle();
        assertEquals("车牌修改成功", ShadowToast.getTextOfLatestToast());
        // The server holds the modified plate as the user's one.
        assertEquals("浙B99999", Backend.await(ApiClient.getInstanceOf(context).getUserVariousInfo())
                .getUserInfo().getPlateInfo().getPlateNo());
    }

    @Test
    public void anEmptyPlateShowsItsMessage() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        PlateNumBindActivity activity = start();
        // This account already has a bound plate, hence the modify title.
        assertEquals("修改车牌", text(activity, R.id.title));
        ((EditText) activity.findViewById(R.id.plate_num_et)).setText("");
        activity.findViewById(R.id.bind_btn).performClick();
        Backend.settle();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aBoundPlateWithoutColourKeepsTheHintAndARecreatedPageKeepsOneForm() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        // Clears the cached plate's colour through reflection so the screen meets a bound plate
        // with no colour; the colour text must then stay empty, which leaves its hint showing.
        ReflectionHelpers.setField(SessionCache.getInstance(context).getUserInfo().getPlateInfo(), "plateColor", null);
        ActivityController<PlateNumBindActivity> controller = Robolectric.buildActivity(PlateNumBindActivity.class).setup();
        Backend.settle();
        assertEquals("", text(controller.get(), R.id.plate_color_tv));

        // recreate destroys and rebuilds the activity as on a configuration change, and the
        // fragment manager restores the old form, so a count above 1 would mean the activity added
        // a second PlateNumBindFragment.
        controller.recreate();
        Backend.settle();
        int forms = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            forms += fragment instanceof PlateNumBindFragment ? 1 : 0;
        }
        assertEquals(1, forms);
    }
}
