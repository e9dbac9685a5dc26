package com.hikvision.park.common.constant;

import android.os.Environment;

/**
 * Constants of the app.
 */
public class AppConstants {

    /**
     * Where the avatar being taken or cropped is kept (shared through the app's FileProvider).
     */
    public static final String AVATAR_DIR = Environment.getExternalStorageDirectory().getPath()
            + "/HikParkCloud/avatar/";
}
