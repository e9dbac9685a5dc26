package com.hikvision.park.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.hikvision.park.common.constant.AppConstants;

/**
 * The app's Application: whether the network is up (kept by ConnectionChangeReceiver).
 */
public class GlobalApplication extends Application {

    private boolean networkAvailable = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco shows the avatars; its native code is not used, so its memory is Java's.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        AppConstants.UPGRADE_DIR = getExternalFilesDir("HiPark") + "/Upgrade/";
        AppConstants.AVATAR_DIR = getExternalFilesDir("HiPark") + "/Avatar/";
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }
}
