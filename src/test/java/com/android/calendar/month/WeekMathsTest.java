/*
 * Checks how a month-view week row is laid out from a week index and a first weekday. It covers
 * the day labels and in-month flags, the row's first Julian day, the optional leading week-number
 * label, and whether today falls in the row. Each case writes the first-weekday preference, builds
 * a fresh view, passes it a parameter map through applyParams, and reads the view's public fields.
 */
package com.android.calendar.month;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.Time;

import com.android.calendar.CalendarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** A week row's days, labels, week number and today, from the week index and the first weekday. */
@RunWith(RobolectricTestRunner.class)
public class WeekMathsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * getWeekOfDay turns a day into its week index, and the index goes back with the same week
     * start, so the row built is the one that holds julianDay. focus_month takes a 0-based Time
     * month, so the tests pass 2 for the third month.
     */
    private SimpleWeekView week(int julianDay, int weekStart, boolean weekNumber, int focusMonth) {
        // The value is stored one above the Time weekday constant, so Sunday (0) is written as 1.
        // commit() writes it synchronously, before the view is created.
        CalendarUtils.getPrefs(context).edit().putInt("first_day_of_week", weekStart + 1).commit();
        SimpleWeekView view = new MonthWeekEventsView(context);
        HashMap<String, Integer> params = new HashMap<String, Integer>();
        params.put("height", 100);
        params.put("week", SimpleWeekView.getWeekOfDay(julianDay, weekStart));
        params.put("week_start", weekStart);
        params.put("show_wk_num", weekNumber ? 1 : 0);
        params.put("focus_month", focusMonth);
        view.applyParams(params, Time.getCurrentTimezone());
        return view;
    }

    /**
     * Time.set takes a 0-based month, hence month - 1. normalize(true) gives the millis whose
     * Julian day is returned.
     */
    private static int julianDay(int year, int month, int day) {
        Time time = new Time();
        time.set(day, month - 1, year);
        return Time.getJulianDay(time.normalize(true), time.gmtoff);
    }

    @Test
    public void theWeekStartsOnTheChosenDayAndMarksTheFocusMonth() {
        int march1 = julianDay(2030, 3, 1); // a Friday
        SimpleWeekView sunday = week(march1, Time.SUNDAY, false, 2);
        // With a Sunday start, the Friday that opens the month sits in column 5. The row therefore
        // begins five days earlier, at label 24 of a 28-day month, and only the last two columns
        // are in the focus month.
        assertArrayEquals(new String[] {"24", "25", "26", "27", "28", "1", "2"}, sunday.dayLabels);
        assertArrayEquals(new boolean[] {false, false, false, false, false, true, true},
                sunday.dayInMonth);
        assertEquals(julianDay(2030, 2, 24), sunday.firstJulianDay);

        // A Monday start moves the first column one day later than the Sunday row's 24, and a
        // Saturday start moves it one day earlier.
        assertEquals("25", week(march1, Time.MONDAY, false, 2).dayLabels[0]);
        assertEquals("23", week(march1, Time.SATURDAY, false, 2).dayLabels[0]);
        // the week holding the epoch's day is week 0, the one before it -1
        assertEquals(julianDay(1969, 12, 28), week(julianDay(1970, 1, 1), Time.SUNDAY, false, 0)
                .firstJulianDay);
        assertEquals("21", week(julianDay(1969, 12, 27), Time.SUNDAY, false, 11).dayLabels[0]);
    }

    @Test
    public void weekNumberLeadsTheLabelsAndTodayIsFound() {
        // ISO week 9 of 2030 runs from Monday 25 February; a Sunday week takes the next Monday's
        String[] monday = week(julianDay(2030, 3, 1), Time.MONDAY, true, 2).dayLabels;
        // With show_wk_num set, the week number is put ahead of the days, so there are eight
        // labels and each day moves one place to the right.
        assertEquals(8, monday.length);
        assertEquals("9", monday[0]);
        assertEquals("25", monday[1]);
        assertEquals("9", week(julianDay(2030, 3, 1), Time.SUNDAY, true, 2).dayLabels[0]);
        assertEquals("1", week(julianDay(2030, 1, 1), Time.MONDAY, true, 0).dayLabels[0]);

        Time now = new Time();
        now.setToNow();
        // The row is built from the current moment and month, so it must hold today. todayWeekday
        // is expected to match Time's weekDay numbering, where 0 is Sunday.
        SimpleWeekView current = week(Time.getJulianDay(now.toMillis(true), now.gmtoff),
                Time.SUNDAY, false, now.month);
        assertTrue(current.hasToday);
        assertEquals(now.weekDay, current.todayWeekday);
        assertFalse(week(julianDay(2030, 3, 1), Time.SUNDAY, false, 2).hasToday);
    }
}
