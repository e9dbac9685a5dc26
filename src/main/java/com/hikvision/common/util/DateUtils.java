/*
 * Static date and time helpers that format, parse and compare times with SimpleDateFormat and
 * Calendar, mostly in the device's default time zone, plus relative-time labels in Chinese. Each
 * helper creates its own formatter, so no state is kept between calls apart from the public WEEK
 * table. Units differ by method: some take epoch seconds and others milliseconds. Parse failures
 * are printed and turned into null, 0 or false rather than thrown.
 */
package com.hikvision.common.util;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1. A Wednesday
     * gives 4 and so WEEK[3].
     */
    public static String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    public final static int WEEKDAYS = 7;//一个星期，7天

    /******************************************
     * 日期转换成星期
     *
     * @param date 日期
     ************************/

    public static String DateToWeek(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_WEEK);
        if (index >= 1 && index <= WEEKDAYS) {
            return WEEK[index - 1];
        }

        return null;
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string in the default zone and returns the whole minutes
     * elapsed since then as text. For example, 90 seconds ago gives "1", a future time gives a
     * negative number, and a parse failure gives null.
     */
    public static String StandardFormatStr(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateStr);
            long ts = date.getTime();
            long now = System.currentTimeMillis();
            long diff = (now / 1000 - ts / 1000) / 60;
            return diff + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String convertTimeToFormat(long time) {
        // time is in epoch seconds. A time 7,200 seconds ago falls in the hour range and yields
        // 2小时前. Months count as 30 days and years as 360 days. A future time makes cha negative,
        // matches no range and ends in the final else.
        long cha = System.currentTimeMillis() / 1000 - time;
        if (cha < 60 && cha >= 0) {
            return "刚刚";
        }
        if (cha >= 60 && cha < 60 * 60) {
            return cha / 60 + "分钟前";
        } else if (cha >= 60 * 60 && cha < 60 * 60 * 24) {
            return cha / 3600 + "小时前";
        } else if (cha >= 60 * 60 * 24 && cha < 60 * 60 * 24 * 30) {
            return cha / 3600 / 24 + "天前";
        } else if (cha >= 60 * 60 * 24 * 30 && cha < 60 * 60 * 24 * 30 * 12) {
            return cha / 3600 / 24 / 30 + "个月前";
        } else if (cha >= 60 * 60 * 24 * 30 * 12) {
            return cha / 3600 / 24 / 30 / 12 + "年前";
        } else {
            return "刚刚";
        }
    }

    /**
     * Fields are not zero-padded, so 9:05:07 ends in 9时5分7秒. Calendar months start at 0, hence the
     * +1.
     */
    public static String current() {
        final Calendar c = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(c.get(Calendar.YEAR));
        sb.append("年");
        sb.append(c.get(Calendar.MONTH) + 1);
        sb.append("月");
        sb.append(c.get(Calendar.DAY_OF_MONTH));
        sb.append("日");
        sb.append(c.get(Calendar.HOUR_OF_DAY));
        sb.append("时");
        sb.append(c.get(Calendar.MINUTE));
        sb.append("分");
        sb.append(c.get(Calendar.SECOND));
        sb.append("秒");
        return sb.toString() + "";
    }

    /**
     * timestamp is in milliseconds; only the date part is kept.
     */
    public static String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(timestamp);
    }

    /**
     * Keeps only the text after the space, which is the HH:mm:ss part.
     */
    public static String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date data = new Date();
        String str = simpleDateFormat.format(data);
        String[] strs = str.split("\\s");
        if (strs.length > 1) {
            return strs[1];
        }
        return null;
    }

    /**
     * 获取格林威治时间方法1
     */
    public static long getGMTime1() {
        // Formats now as a Greenwich wall-clock reading, then parses that text back in the default
        // zone. The result is therefore the current epoch seconds shifted by the default zone's
        // offset: in a UTC+8 zone it is eight hours less than getGMTime2. Returns 0 if parsing
        // fails.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatDate.setTimeZone(TimeZone.getTimeZone("Etc/Greenwich"));
        String nowTime = "";
        nowTime = formatDate.format(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(nowTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime() / 1000;
        } else {
            return 0;
        }
    }

    /**
     * 获取格林威治时间方法2
     */
    public static long getGMTime2() {
        long now = System.currentTimeMillis();
        return (int) (now / 1000);
    }

    /**
     * 返回时间戳（格式 yyyy-MM-dd HH:mm）
     */
    public static long getStringToDate(String data) {
        // Parses yyyy-MM-dd HH:mm in the default zone and returns epoch seconds, or 0 when the
        // text does not parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime() / 1000;
        } else {
            return 0;
        }
    }

    /**
     * 时间戳转换为时间格式
     */
    public static String getTime(long time) {
        // time is in epoch seconds and is scaled to milliseconds. Like getCurrentTime, it returns
        // only the HH:mm:ss part.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date data = new Date(time * 1000);
        String str = simpleDateFormat.format(data);
        String[] strs = str.split("\\s");
        if (strs.length > 1) {
            return strs[1];
        }
        return null;
    }

    /**
     * 判断是否是当前日期之后的日期
     *
     * @param time 时间戳
     * @return true ：当前时间戳之后的日期
     * false : 否
     */
    public static boolean judgeCurrTime(long time) {
        // This compares against currentTimeMillis, so time must be in epoch milliseconds. A
        // seconds value looks far in the past and gives false.
        long dif = time - System.currentTimeMillis();
        if (dif > 0) {
            //time时间戳之后的日期
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是当前日期之后的日期
     *
     * @param time 格式 yyyy-MM-dd HH:mm
     * @return true ：当前时间戳之后的日期
     * false : 否
     */
    public static boolean judgeCurrTime(String time) {
        // Only a time strictly later than now counts as true; an equal time or unparseable input
        // gives false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = simpleDateFormat.parse(time);
            long dif = start.getTime() - System.currentTimeMillis();
            if (dif > 0) {
                //time时间戳之后的日期
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断 endTime 时间是否是startTime时间之后的时间
     *
     * @param startTime 格式 yyyy-MM-dd HH:mm
     * @param endTime   格式 yyyy-MM-dd HH:mm
     * @return true : startTime时间戳之后的日期
     * false ：否
     */
    public static boolean judgeTime2Time(String startTime, String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = simpleDateFormat.parse(startTime);
            Date end = simpleDateFormat.parse(endTime);
            // Equal times give false, so the end must be strictly after the start.
            long dif = end.getTime() / 1000 - start.getTime() / 1000;
            if (dif > 0) {
                //startTime 时间之后的日期
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取当前时间的小时或分钟字符串
     */
    public static String nowCurrentPoint(boolean ishour) {
        // ishour picks the HH part, otherwise the mm part. Both are two-digit, so 09:05 gives "09"
        // or "05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(System.currentTimeMillis());
        String[] strs = time.split(":");
        if (ishour) {
            if (strs.length > 1) {
                return strs[0];
            }
        } else {
            if (strs.length > 1) {
                return strs[1];
            }
        }
        return null;
    }

    /**
     * 获取给定时间戳（秒）减去当前时间的时间差
     */
    public static int nowCurrentTime(long time) {
        // Seconds left until time, in epoch seconds; negative once it has passed.
        return (int) (time - System.currentTimeMillis() / 1000);
    }

    /**
     * 时间戳转换成分钟时间差
     *
     * @param ts 时间戳
     */
    public static String timeStampToFormat(long ts) {
        // ts is in epoch seconds, and whole minutes are truncated, so 150 seconds ago gives "2".
        long now = System.currentTimeMillis();
        long diff = now / 1000 - ts;
        diff = diff / 60;
        return diff + "";
    }

    public static String timeStampToFormatStr(long ts, @NonNull String formatStr) {
        try {
            // ts is in milliseconds. An invalid pattern makes the constructor throw
            // IllegalArgumentException, which is swallowed so the method returns an empty string.
            SimpleDateFormat f = new SimpleDateFormat(formatStr, Locale.CHINA);
            return f.format(ts);
        } catch (Exception e) {
        }
        return "";

    }

    /**
     * 时间戳转换为 yyyy-MM-dd HH:mm:ss 字符
     *
     * @param time 时间戳（毫秒）
     * @return yyyy-MM-dd HH:mm:ss 格式字符
     */
    public static String timeStampToStr(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(time);
    }

    /**
     * 时间戳转换为 yyyy-MM-dd HH:mm 字符
     *
     * @param time 时间戳（毫秒）
     * @return yyyy-MM-dd HH:mm 格式字符
     */
    public static String timeStampToStr1(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return f.format(time);
    }

    /**
     * 时间戳转换为 HH:mm 字符
     *
     * @param time 时间戳（毫秒）
     * @return HH:mm 格式字符
     */
    public static String timeStampToTime(long time) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        return f.format(time);
    }

}
