/*
 * Sends debug, warning and error messages to Android's log under one fixed tag; a throwable is
 * logged as the full stack trace text that Log4J builds.
 */
package com.hikvision.common.logging;

import android.util.Log;

/**
 * The app's log facade, under one tag.
 */
public class PLog {

    private static final String TAG = "Park";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable e) {
        Log.e(TAG, Log4J.getErrorInfoFromException(e));
    }
}
