package com.hikvision.park.common.constant;

/**
 * App-wide constants. The directories live under the app's external files and are set when the
 * application starts.
 */
public class AppConstants {
    /** 升级安装包目录，以分隔符结尾: getExternalFilesDir("HiPark")/Upgrade/ */
    public static String UPGRADE_DIR;
}
