/*
 * Formats durations through the hours_format and minutes_format string resources; seconds are
 * turned into minutes first.
 */
package com.hikvision.common.util;

import android.content.res.Resources;

import com.hikvision.park.cloud.R;

/**
 * Durations as "h小时m分钟" text.
 */
public class TimeTransUtils {

    public static String transSecondsToHm(Resources res, int seconds) {
        // Leftover seconds are dropped: 119 gives 1 minute.
        return transMinToHm(res, seconds / 60);
    }

    public static String transMinToHm(Resources res, Integer minutes) {
        int hours = minutes / 60;
        String text = res.getString(R.string.minutes_format, minutes % 60);
        // The hours part is left out below an hour: 125 gives 2 hours, then 5 minutes.
        return hours > 0 ? res.getString(R.string.hours_format, hours) + text : text;
    }
}
