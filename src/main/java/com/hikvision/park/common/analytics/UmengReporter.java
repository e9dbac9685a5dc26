/*
 * No-op hook with a label argument; neither the context nor the label is read.
 */
package com.hikvision.park.common.analytics;

import android.content.Context;

/**
 * Reports a user event with a label to analytics. The app sends its events to no analytics
 * service, so this does nothing.
 */
public class UmengReporter {

    public static void onEvent(Context context, String eventId, String label) {
    }
}
