/*
 * No-op hook: callers may report events freely, because nothing is sent or stored.
 */
package com.hikvision.park.common.analytics;

import android.content.Context;

/**
 * Reports a user event to analytics. The app sends its events to no analytics service, so this
 * does nothing.
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
    }
}
