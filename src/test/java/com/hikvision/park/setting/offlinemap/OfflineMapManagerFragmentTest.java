/*
 * Checks the offline-map manager fragment. It has two tabs, downloads and city list, and each tab
 * is backed by the matching pager fragment. Selecting the second tab moves the pager to it.
 */
package com.hikvision.park.setting.offlinemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.setting.offlinemap.citylist.OfflineMapCityListFragment;
import com.hikvision.park.setting.offlinemap.download.OfflineMapDownloadManagerFragment;
import com.hikvision.park.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapManagerFragmentTest {

    @Before
    public void setUp() {
        OfflineMaps.newProcess();
        // The backend is started before the host is built, for each test.
        Backend.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theTabsAreTheDownloadsAndTheCityList() {
        BaseActivity host = OfflineMaps.host(new OfflineMapManagerFragment());
        assertEquals("离线地图管理", ((TextView) host.findViewById(R.id.title)).getText().toString());
        TabLayout tabs = host.findViewById(R.id.tabs);
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals("下载管理", tabs.getTabAt(0).getText().toString());
        assertEquals("城市列表", tabs.getTabAt(1).getText().toString());
        // getItem builds the page's fragment, so its type shows which screen the tab opens.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)
                instanceof OfflineMapDownloadManagerFragment);

        tabs.getTabAt(1).select();
        // Idles so the tab selection reaches the ViewPager before its current item is read.
        OfflineMaps.idle(0);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1)
                instanceof OfflineMapCityListFragment);
    }
}
