package com.hikvision.park.common;

import android.app.Application;

import com.hikvision.park.common.constant.AppConstants;

/**
 * The app's Application: the one instance, and whether the network is up (kept by
 * ConnectionChangeReceiver).
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;

    private boolean networkAvailable = true;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConstants.UPGRADE_DIR = getExternalFilesDir("HiPark") + "/Upgrade/";
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }
}
