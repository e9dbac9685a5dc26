/*
 * Checks the offline-map update service against the map engine's state. setUp finishes downloads
 * for two cities and then flags one of them as having a newer map. Once started, the service
 * updates only the flagged city and stops itself when none is left. After it is destroyed it no
 * longer reacts to engine events, and losing WiFi pauses its download and stops it.
 */
package com.hikvision.park.setting.offlinemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapUpdateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The engine instance used to read each city's status. A fresh one is built per test, after
     * newProcess has reset the state.
     */
    private final MKOfflineMap offlineMap = new MKOfflineMap();

    /** 北京 and 上海 downloaded; a newer 北京 map published. */
    @Before
    public void setUp() {
        OfflineMaps.newProcess();
        offlineMap.start(131);
        offlineMap.start(289);
        // Idles until both downloads finish. Only then is city 131 flagged, so it alone has an
        // update.
        OfflineMaps.idle(10);
        MKOfflineMap.markUpdateAvailable(131);
    }

    @Test
    public void itUpdatesTheFlaggedCityAndStopsWhenNoneIsLeft() {
        // Starting with flags 0 and start id 1 makes the service begin the flagged city's
        // download. City 289 stays finished.
        ServiceController<OfflineMapUpdateService> controller = Robolectric.buildService(OfflineMapUpdateService.class)
                .create().startCommand(0, 1);
        OfflineMapUpdateService service = controller.get();
        assertEquals(MKOLUpdateElement.DOWNLOADING, offlineMap.getUpdateInfo(131).status);
        assertEquals(MKOLUpdateElement.FINISHED, offlineMap.getUpdateInfo(289).status);
        assertFalse(shadowOf(service).isStoppedBySelf());

        OfflineMaps.idle(10);
        assertEquals(MKOLUpdateElement.FINISHED, offlineMap.getUpdateInfo(131).status);
        assertFalse(offlineMap.getUpdateInfo(131).update);
        // Once city 131 finishes and its update flag clears, no city is left to update and the
        // service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Once destroyed it hears the engine no more: a newer 上海 map waits for the next start.
        controller.destroy();
        MKOfflineMap.markUpdateAvailable(289);
        // City 289 stays FINISHED even though it is now flagged, because the destroyed service no
        // longer reacts to the engine.
        assertEquals(MKOLUpdateElement.FINISHED, offlineMap.getUpdateInfo(289).status);
    }

    @Test
    public void wifiLostPausesTheUpdateAndStops() {
        OfflineMapUpdateService service = Robolectric.buildService(OfflineMapUpdateService.class)
                .create().startCommand(0, 1).get();
        // A short idle leaves the update part way through when the WiFi-lost broadcast arrives.
        OfflineMaps.idle(3);
        app.sendBroadcast(new Intent("com.hikvision.park.wifi.disconnected"));
        OfflineMaps.idle(3);
        assertEquals(MKOLUpdateElement.SUSPENDED, offlineMap.getUpdateInfo(131).status);
        // The pause keeps the progress reached so far, 30, instead of resetting it.
        assertEquals(30, offlineMap.getUpdateInfo(131).ratio);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
