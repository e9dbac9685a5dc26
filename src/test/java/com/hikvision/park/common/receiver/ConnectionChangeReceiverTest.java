/*
 * Sends connectivity-change broadcasts to the running application under Robolectric and checks
 * three effects: the application's network-available flag, the status broadcasts the app sends
 * out, and whether the offline-map update service starts. The helpers share the one application
 * object. Every broadcast is followed by OfflineMaps.idle(0) before anything is asserted. setUp
 * turns on the update-under-Wi-Fi preference before each test, so that a returning Wi-Fi link is
 * enough to start the update.
 */
package com.hikvision.park.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.setting.offlinemap.OfflineMapUpdateService;
import com.hikvision.park.setting.offlinemap.OfflineMaps;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

    /**
     * The cast only works while the test application is a GlobalApplication; the flag getters and
     * setters used below live on it.
     */
    private final GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // With this preference true, Wi-Fi coming back leads to OfflineMapUpdateService being
        // started in the first test.
        SPUtils.put(app, "UPDATE_OFFLINE_MAP_UNDER_WIFI", true);
    }

    /**
     * Wraps the NetworkInfo in a CONNECTIVITY_ACTION intent under EXTRA_NETWORK_INFO, the same
     * shape a real connectivity change has, then calls idle before returning.
     */
    private void connectivityChanged(NetworkInfo info) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        app.sendBroadcast(intent);
        OfflineMaps.idle(0);
    }

    /**
     * Robolectric keeps every intent sent so far, including the connectivity intents this class
     * sends itself, so a contains check also matches broadcasts from earlier steps in the same
     * test.
     */
    private List<String> broadcasts() {
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    @Test
    public void wifiBackStartsTheMapUpdateAndSaysTheNetworkIsAvailable() {
        // Wi-Fi lost, no network left.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A disconnected Wi-Fi report with no active network must start nothing, clear the flag
        // and announce that the network is unavailable.
        connectivityChanged(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(app.isNetworkAvailable());
        assertTrue(broadcasts().contains("com.hikvision.park.network.unavailable"));

        connectivityChanged(OfflineMaps.connect(app, ConnectivityManager.TYPE_WIFI));
        assertTrue(app.isNetworkAvailable());
        assertTrue(broadcasts().contains("com.hikvision.park.network.available"));
        // getNextStartedService removes the oldest started intent. None was started at the
        // disconnect, so the first one left must be the update service.
        assertEquals(OfflineMapUpdateService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void offWifiTheRunningUpdateIsToldAndABroadcastWithoutExtrasIsIgnored() {
        // Lists the update service as already running, which is the case in which leaving Wi-Fi
        // should notify it instead of starting it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, OfflineMapUpdateService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // Clears the flag first, so a broadcast that changed it would be seen by the assertion
        // below.
        app.setNetworkAvailable(false);
        // This intent carries no network info, and the flag stays false, so such a broadcast is
        // left alone.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        OfflineMaps.idle(0);
        assertFalse(app.isNetworkAvailable());

        // A mobile connection sets the flag and sends the Wi-Fi-disconnected notice. No service
        // start is queued, because the update only starts over Wi-Fi.
        connectivityChanged(OfflineMaps.connect(app, ConnectivityManager.TYPE_MOBILE));
        assertTrue(app.isNetworkAvailable());
        assertTrue(broadcasts().contains("com.hikvision.park.wifi.disconnected"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
