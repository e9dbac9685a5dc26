/*
 * Checks that the main screen shows three tabs titled home, map and mine in that order, and that
 * selecting the map tab shows a MapNearbyFragment. It also checks the press-back-twice exit: the
 * first back press only shows a toast, the second finishes the activity.
 */
package com.hikvision.park.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabWidget;

import androidx.fragment.app.FragmentTabHost;

import com.hikvision.park.cloud.R;
import com.hikvision.park.main.map.MapNearbyFragment;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsThreeTabsSwitchesAndExitsOnSecondBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        TabWidget tabs = tabHost.getTabWidget();
        assertEquals(3, tabs.getTabCount());
        // The tab titles must appear in this order, since the loop compares each title with the
        // tab at the same index.
        int[] titles = {R.string.home, R.string.map, R.string.mine};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), Screens.texts(tabs.getChildTabViewAt(i)).get(0));
        }

        tabs.getChildTabViewAt(1).performClick();
        // The tab switch commits a fragment transaction, so the looper is idled before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.map), tabHost.getCurrentTabTag());
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.map)) instanceof MapNearbyFragment);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the hint; time is not advanced, so the
        // second press still counts as the repeat and finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(activity.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
