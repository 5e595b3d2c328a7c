/*
 * Pins TimeUtil's formats: server timestamps in seconds shown relative to a given now in
 * milliseconds, and later as a date; countdowns; month labels; and date parsing into local
 * milliseconds.
 */
package com.dordefen.utils;

import android.app.Application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    /**
     * Local-time milliseconds for a date whose month counts from 1; clear() zeroes the seconds and
     * milliseconds that getInstance() would carry over from the clock.
     */
    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void serverSecondsAreShownRelativeToNowThenAsADate() {
        long now = millis(2024, 6, 15, 12, 0);
        long nowSeconds = now / 1000;
        // 59 seconds back is still 刚刚.
        assertEquals("刚刚", TimeUtil.formatTime(nowSeconds - 59, now));
        assertEquals("5分钟前", TimeUtil.formatTime(nowSeconds - 5 * 60, now));
        // 3 h 10 s back is shown in whole hours, as 3小时前.
        assertEquals("3小时前", TimeUtil.formatTime(nowSeconds - 3 * 3600 - 10, now));
        assertEquals("7天前", TimeUtil.formatTime(nowSeconds - 7 * 86400, now));
        // Seven days back is still relative, but June 1, fourteen days back in the same year,
        // drops to MM-dd.
        assertEquals("06-01", TimeUtil.formatTime(millis(2024, 6, 1, 8, 0) / 1000, now));
        // A time in an earlier year keeps its year.
        assertEquals("2023-12-31", TimeUtil.formatTime(millis(2023, 12, 31, 8, 0) / 1000, now));
        assertEquals("2024-06-01 08:30", TimeUtil.formatTimeStamp(millis(2024, 6, 1, 8, 30) / 1000));
        assertEquals("6月", TimeUtil.formatMonth(now));
    }

    @Test
    public void countdownsAndParsedDates() {
        assertEquals("01:02:05", TimeUtil.formatCountdown(3725));
        assertEquals("00:00:00", TimeUtil.formatCountdown(0));
        // A negative countdown gives an empty string.
        assertEquals("", TimeUtil.formatCountdown(-1));
        assertEquals("09:59", TimeUtil.formatSeconds(599));
        assertEquals("01:00:00", TimeUtil.formatSeconds(3600));

        assertEquals(millis(1990, 3, 2, 0, 0), TimeUtil.parseTime("1990-03-02", "yyyy-MM-dd"));
        assertEquals(millis(1990, 3, 2, 0, 0), TimeUtil.stringToMillis("1990-03-02", "yyyy-MM-dd"));
        // A string that does not parse gives 0 instead of throwing.
        assertEquals(0, TimeUtil.parseTime("not a date", "yyyy-MM-dd"));
    }
}
