/*
 * Computes the end date of a period that starts on a yyyy-MM-dd date and lasts a given number of
 * months; unparseable input gives "".
 */
package com.hikvision.park.common.util;

import com.hikvision.common.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MonthOffsetHelper {

    public static String formatMonthOffset(String date, int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
        // Starting on the 15th with offset 1 gives the 14th of the next month. MONTH adds clamp,
        // so starting on the 31st before a 30-day month gives the 29th.
        calendar.add(Calendar.MONTH, monthOffset);
        // 截止日期为偏移后日期的前一天
        calendar.add(Calendar.DATE, -1);
        return DateUtils.formatDate(calendar.getTimeInMillis());
    }
}
