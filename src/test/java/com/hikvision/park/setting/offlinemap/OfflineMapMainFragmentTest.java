/*
 * Checks the offline-map main fragment. Ticking the WiFi box stores the setting and starts the
 * update service while on WiFi. Unticking it stores false and, if that service is running,
 * broadcasts the stop action. The manager button opens the manager screen with its two tabs.
 */
package com.hikvision.park.setting.offlinemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.testing.Screens;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapMainFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets the offline-map state before each test, so no test starts with state left over
        // from another.
        OfflineMaps.newProcess();
    }

    @Test
    public void theWifiSettingIsStoredStartsTheUpdateOnWifiTurnsItOffAndTheButtonOpensTheManager() {
        // The network is reported as WiFi before the host is built, so ticking the box starts the
        // update service at once.
        OfflineMaps.connect(app, ConnectivityManager.TYPE_WIFI);
        BaseActivity host = OfflineMaps.host(new OfflineMapMainFragment());
        assertEquals("离线地图", ((TextView) host.findViewById(R.id.title)).getText().toString());

        CheckBox checkBox = host.findViewById(R.id.update_under_wifi_chk);
        checkBox.performClick();
        assertEquals(true, SPUtils.get(app, "UPDATE_OFFLINE_MAP_UNDER_WIFI", false));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OfflineMapUpdateService.class.getName(), started.getComponent().getClassName());

        // Unchecked while the service runs: it is told to stop.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, OfflineMapUpdateService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        checkBox.performClick();
        assertEquals(false, SPUtils.get(app, "UPDATE_OFFLINE_MAP_UNDER_WIFI", false));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.hikvision.park.update.off".equals(intent.getAction())));

        host.findViewById(R.id.offline_map_manager_btn).performClick();
        // Idles so the manager fragment transaction runs before its title and tabs are read.
        OfflineMaps.idle(0);
        assertEquals("离线地图管理", ((TextView) host.findViewById(R.id.title)).getText().toString());
        assertTrue(Screens.texts(host.findViewById(R.id.tabs)).containsAll(java.util.Arrays.asList("下载管理", "城市列表")));
    }
}
