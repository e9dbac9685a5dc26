/*
 * Background service that updates downloaded Baidu offline map cities. onCreate registers a
 * receiver for the Wi-Fi-disconnected and update-off actions and initialises MKOfflineMap with
 * this service as its listener. Every start command calls update on flagged, idle cities, or stops
 * at once if there are none. State callbacks stop the service when a download reaches 100% and no
 * city is flagged any more, and start updates for cities whose version changed. Either broadcast
 * pauses every flagged city and stops the service; onDestroy unregisters the receiver and destroys
 * the map.
 */
package com.hikvision.park.setting.offlinemap;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 离线地图更新服务
 */
public class OfflineMapUpdateService extends Service implements
        MKOfflineMapListener {
    private static final Logger logger = Logger.getLogger(OfflineMapUpdateService
            .class);

    private MKOfflineMap offlineMap;
    private OfflineMapReceiver receiver;

    /**
     * Calls update for every city flagged update whose status is not DOWNLOADING. Stops the
     * service if the list is null or empty, or if no city qualified.
     */
    private void startPendingUpdates() {
        ArrayList<MKOLUpdateElement> updateInfoList = offlineMap
                .getAllUpdateInfo();
        // 是否所有更新都已完成
        boolean noUpdates = true;
        if (updateInfoList != null && updateInfoList.size() > 0) {
            for (MKOLUpdateElement e : updateInfoList) {
                // Cities already DOWNLOADING are skipped so update is not called again for them.
                if (e.update && MKOLUpdateElement.DOWNLOADING != e.status) {
                    noUpdates = false;
                    offlineMap.update(e.cityID);
                }
            }
            if (noUpdates) {
                OfflineMapUpdateService.this.stopSelf();
            }
        } else {
            OfflineMapUpdateService.this.stopSelf();
        }
    }

    /**
     * True when the list is null or no element has the update flag; unlike startPendingUpdates,
     * download status is ignored here.
     */
    private boolean hasNoActiveUpdates() {
        ArrayList<MKOLUpdateElement> updateInfoList = offlineMap
                .getAllUpdateInfo();
        boolean noUpdates = true;
        if (updateInfoList != null) {
            for (MKOLUpdateElement e : updateInfoList) {
                if (e.update) {
                    noUpdates = false;
                    break;
                }
            }
        }
        return noUpdates;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hikvision.park.wifi.disconnected");
        filter.addAction("com.hikvision.park.update.off");
        receiver = new OfflineMapReceiver();
        registerReceiver(receiver, filter);

        offlineMap = new MKOfflineMap();
        // Passing this as listener is how onGetOfflineMapState is called on this service.
        offlineMap.init(this);

    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the map is destroyed, so no broadcast can reach a
        // destroyed map.
        unregisterReceiver(receiver);
        offlineMap.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
                // For this event type, state is used as the city ID to look up.
                MKOLUpdateElement updateInfo = offlineMap.getUpdateInfo
                        (state);
                if (null != updateInfo) {
                    // One city finished; the service stops only if no city is still flagged for
                    // update.
                    if (null != updateInfo && updateInfo.ratio == 100) {
                        if (hasNoActiveUpdates()) {
                            OfflineMapUpdateService.this.stopSelf();
                        }
                    }
                }
                break;
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                break;
            case MKOfflineMap.TYPE_VER_UPDATE:
                // 版本更新
                MKOLUpdateElement e = offlineMap.getUpdateInfo(state);
                // Same rule as startPendingUpdates: only flagged cities that are not already
                // downloading are updated.
                if (e != null && e.update && MKOLUpdateElement.DOWNLOADING != e.status) {
                    offlineMap.update(e.cityID);
                }
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startPendingUpdates();
        // Whatever stop mode the superclass returns is kept; each new start command rescans the
        // update list.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    /**
     * 监听器对象
     */
    private class OfflineMapReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions are handled the same way: pause every flagged city, then stop the
            // service.
            if (TextUtils.equals(action, "com.hikvision.park.wifi.disconnected")) {
                ArrayList<MKOLUpdateElement> updateInfoList = offlineMap
                        .getAllUpdateInfo();
                if (updateInfoList != null) {
                    for (MKOLUpdateElement e : updateInfoList) {
                        if (e.update) {
                            offlineMap.pause(e.cityID);
                        }
                    }
                }
                OfflineMapUpdateService.this.stopSelf();
            } else if (TextUtils.equals(action, "com.hikvision.park.update.off")) {
                ArrayList<MKOLUpdateElement> updateInfoList = offlineMap
                        .getAllUpdateInfo();
                if (updateInfoList != null) {
                    for (MKOLUpdateElement e : updateInfoList) {
                        if (e.update) {
                            offlineMap.pause(e.cityID);
                        }
                    }
                }
                OfflineMapUpdateService.this.stopSelf();
            }
        }
    }
}
