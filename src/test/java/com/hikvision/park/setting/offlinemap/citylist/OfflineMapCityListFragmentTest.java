/*
 * Drives the offline map manager from its city list tab. With the located city set in the session,
 * the test checks the current-city header, the pinyin-sorted city list and its letter bar, and
 * confirms a download through the dialog. It then follows that download's progress on the download
 * tab and checks that a second tap on the same city is refused with a toast.
 */
package com.hikvision.park.setting.offlinemap.citylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.setting.offlinemap.OfflineMapManagerFragment;
import com.hikvision.park.setting.offlinemap.OfflineMaps;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.SessionCache;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapCityListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        OfflineMaps.newProcess();
        // Backend.start replaces the SessionCache instance, so it must come before the located
        // city is stored.
        Backend.start(app);
    }

    @Test
    public void aCityConfirmedInTheListIsDownloadedAndAppearsUnderDownloaded() {
        // Set before the fragment is built, so the header already shows this city when the tab
        // first binds.
        SessionCache.getInstance(app).setLocateCity("杭州市");
        BaseActivity host = OfflineMaps.host(new OfflineMapManagerFragment());
        TabLayout tabs = host.findViewById(R.id.tabs);
        // Tab 1 is the city list; tab 0, used below, is the download manager.
        tabs.getTabAt(1).select();
        OfflineMaps.idle(0);
        assertEquals("当前城市：杭州市", ((TextView) host.findViewById(R.id.curr_city_tv)).getText().toString());

        // By the first letter of the pinyin: 北京, 广州, 杭州, 宁波, 南京, 上海, 深圳, 苏州, 天津, 温州, 无锡, 珠海.
        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("北京市", Screens.texts(list.findViewHolderForAdapterPosition(0).itemView).get(0));
        // The letter bar: W brings 温州 into view.
        View trackView = host.findViewById(R.id.track_view);
        // Taking the bar as 26 equal letter slots, W is index 22 of A–Z, so 22.5/26 of the height
        // is the middle of its slot; x = 5 only has to land inside the bar.
        float y = trackView.getHeight() * 22.5f / 26;
        trackView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, y, 0));
        OfflineMaps.idle(0);
        // Counting 北京 as 0 in the order listed above, 温州 is position 9.
        assertEquals("温州市", Screens.texts(list.findViewHolderForAdapterPosition(9).itemView).get(0));

        host.findViewById(R.id.curr_city_tv).performClick();
        OfflineMaps.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下载杭州市离线地图（27.0M）？",
                ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
        // The assertions assume 10% per second: three seconds after confirming, the row reads 30%,
        // and seven more bring it to 100%, when the downloading section hides.
        OfflineMaps.idle(3);

        tabs.getTabAt(0).select();
        OfflineMaps.idle(0);
        assertEquals("正在下载（1）", ((TextView) host.findViewById(R.id.downloading_title_tv)).getText().toString());
        assertTrue(Screens.texts(host.findViewById(R.id.downloading_recycler_view)).contains("下载中 30%"));
        OfflineMaps.idle(7);
        assertFalse(host.findViewById(R.id.downloading_layout).isShown());
        assertEquals("杭州市", Screens.texts(host.findViewById(R.id.downloaded_recycler_view)).get(0));

        // Tapped again, the city is already there.
        tabs.getTabAt(1).select();
        // Position 2 is 杭州; scrolling first gets its view holder bound, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(2);
        OfflineMaps.idle(0);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        OfflineMaps.idle(0);
        assertEquals("该城市的离线地图已下载", ShadowToast.getTextOfLatestToast());
    }
}
