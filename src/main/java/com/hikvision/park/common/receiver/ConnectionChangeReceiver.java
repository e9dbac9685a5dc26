/*
 * Keeps an app-wide network-available flag on GlobalApplication in step with connectivity
 * broadcasts and re-broadcasts app-specific available and unavailable actions. It also starts or
 * pauses offline map updates when the user has limited them to Wi-Fi. onReceive compares the
 * network named in the broadcast extras with the currently active network, and ignores a network
 * that connected but is not the active one. The available action is sent only on a change from
 * unavailable to available, while the unavailable action is sent on every broadcast that finds no
 * usable active network.
 */
package com.hikvision.park.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.hikvision.common.logging.Log4J;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.setting.offlinemap.OfflineMapUpdateService;

import org.apache.log4j.Logger;

/**
 * 网络状态广播接收器
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static final Logger logger = Logger.getLogger(ConnectionChangeReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {

        // The cast needs the application object to be a GlobalApplication. Its flag holds the last
        // known network state across calls to onReceive.
        GlobalApplication app = (GlobalApplication) context.getApplicationContext();
        //获取联网状态的NetworkInfo对象
        ConnectivityManager conectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, and every later use checks for that first.
        NetworkInfo activeNetworkInfo = conectivityManager.getActiveNetworkInfo();

        Bundle extras = intent.getExtras();
        // Without extras there is no network info to compare against, so the broadcast is logged
        // and dropped without touching the flag.
        if (extras == null) {
            logger.warn("Connectivity broadcast receiver get intent which has no extras!!!");
            return;
        }
        // networkInfo包含描述网络连接提供网络连接的性质类型和提供的网络的质量相关信息
        NetworkInfo info = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
        logger.debug(
                "networkInfo state : " + info.getState() + ", active info type : " + (activeNetworkInfo == null ? -1
                        : activeNetworkInfo.getType()) + ", net info type : " + (activeNetworkInfo == null ? -1
                        : info.getType()));
        // Example: Wi-Fi reports CONNECTED while mobile data is still the active network. The
        // types differ, so the broadcast is ignored and the flag and offline map service are left
        // as they are.
        if (NetworkInfo.State.CONNECTED == info.getState() && activeNetworkInfo != null
                && activeNetworkInfo.getType() != info.getType()) {
            // 已连接的网络不是当前活动网络，不处理
            return;
        }

        // 网络不可用
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            // Nothing guards this branch, so every broadcast that finds no usable network clears
            // the flag and sends the unavailable action again.
            app.setNetworkAvailable(false);
            try {
                Intent broadcast = new Intent();
                broadcast.setAction("com.hikvision.park.network.unavailable");
                context.sendBroadcast(broadcast);
            } catch (RuntimeException e) {
                logger.fatal(Log4J.getErrorInfoFromException(e));
            }
        } else {
            // Example: two connected broadcasts in a row send the available action once, because
            // the second one finds the flag already true.
            if (!app.isNetworkAvailable()) {
                app.setNetworkAvailable(true);
                // 网络可用
                try {
                    Intent broadcast = new Intent();
                    broadcast.setAction("com.hikvision.park.network.available");
                    context.sendBroadcast(broadcast);
                } catch (RuntimeException e) {
                    logger.fatal(Log4J.getErrorInfoFromException(e));
                }
            }
            // 设置为仅在wifi下更新离线地图时，wifi断开后要暂停更新
            boolean underWifi = (boolean) SPUtils.get(context, "UPDATE_OFFLINE_MAP_UNDER_WIFI", false);
            if (ConnectivityManager.TYPE_WIFI == activeNetworkInfo.getType()) {
                if (underWifi && !AppUtils
                        .isServiceRunning(context.getApplicationContext(), OfflineMapUpdateService.class.getName())) {
                    try {
                        // The service starts only if it is not already running. Unlike the
                        // available action, this check runs on every usable Wi-Fi broadcast.
                        context.startService(new Intent(context, OfflineMapUpdateService.class));
                    } catch (RuntimeException e) {
                        logger.fatal(Log4J.getErrorInfoFromException(e));
                    }
                }
            } else {
                // 不是wifi，暂停更新
                if (underWifi && AppUtils
                        .isServiceRunning(context.getApplicationContext(), OfflineMapUpdateService.class.getName())) {
                    try {
                        // The service is not stopped here. A running update is only told, through
                        // this action, that Wi-Fi is gone.
                        Intent broadcast = new Intent();
                        broadcast.setAction("com.hikvision.park.wifi.disconnected");
                        context.sendBroadcast(broadcast);
                    } catch (RuntimeException e) {
                        logger.fatal(Log4J.getErrorInfoFromException(e));
                    }
                }
            }
        }
    }

}
