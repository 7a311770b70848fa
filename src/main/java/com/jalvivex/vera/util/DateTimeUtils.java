/*
 * Converts android.text.format.Time fields to an instant with java.util.Calendar in a given zone,
 * and looks up weekday names in the default locale.
 */
package com.jalvivex.vera.util;

import android.text.format.Time;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers shared by the month view, the widget and the readers.
 */
public class DateTimeUtils {

    /**
     * Reads the Time's fields as a wall-clock time in tz and returns its instant. Fields out of
     * range roll over, so day 32 of a month is the first of the next one.
     */
    public static long timeToMillis(Time time, String tz) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(tz));
        // clear resets every field, including milliseconds, so the instant is the exact second and
        // not mixed with the current time.
        calendar.clear();
        // Time and Calendar both count months from 0, so the fields pass over unchanged.
        calendar.set(time.year, time.month, time.monthDay, time.hour, time.minute, time.second);
        return calendar.getTimeInMillis();
    }

    /**
     * The weekday's name for a Calendar day (SUNDAY = 1 .. SATURDAY = 7), short or long.
     */
    public static String getDayOfWeekName(int calendarDay, boolean abbreviated) {
        Calendar calendar = Calendar.getInstance();
        // Only the weekday field is changed; the display name depends just on that field, so the
        // rest of the current date does not matter.
        calendar.set(Calendar.DAY_OF_WEEK, calendarDay);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                abbreviated ? Calendar.SHORT : Calendar.LONG, Locale.getDefault());
    }
}
