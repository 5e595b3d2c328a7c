package com.dordefen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server come in seconds since the epoch; local times in milliseconds.
 */
public class TimeUtil {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Now, in milliseconds. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * A time in seconds shown relative to now: under a minute "刚刚", then "N分钟前", "N小时前",
     * "N天前" up to 7 days, then the date ("MM-dd" in this year, "yyyy-MM-dd" before).
     */
    public static String formatTime(long seconds) {
        return formatTime(seconds, System.currentTimeMillis());
    }

    static String formatTime(long seconds, long nowMillis) {
        long diff = nowMillis / 1000 - seconds;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 8 * DAY) {
            return diff / DAY + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        String pattern = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return format(seconds * 1000, pattern);
    }

    /** A time in seconds as "yyyy-MM-dd HH:mm". */
    public static String formatTimeStamp(long seconds) {
        return format(seconds * 1000, "yyyy-MM-dd HH:mm");
    }

    /** A time in milliseconds as its month, e.g. "3月". */
    public static String formatMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return (calendar.get(Calendar.MONTH) + 1) + "月";
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on; "" below 0. */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) {
            return "";
        }
        if (seconds < HOUR) {
            return String.format(Locale.US, "%02d:%02d", seconds / MINUTE, seconds % MINUTE);
        }
        return formatCountdown(seconds);
    }

    /** Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05"; "" below 0. */
    public static String formatCountdown(long seconds) {
        if (seconds < 0) {
            return "";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / HOUR, seconds % HOUR / MINUTE, seconds % MINUTE);
    }

    /** The text parsed with the pattern, in milliseconds; 0 when it does not parse. */
    public static long parseTime(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(text);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long stringToMillis(String text, String pattern) {
        return parseTime(text, pattern);
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
