/*
 * Runs MonthByWeekFragment inside a plain activity, fed with birthdays through the content
 * provider. Each test shows the fragment with a week count and reads the MonthWeekEventsView rows
 * to check which days they cover, which birthdays each day holds with what age, and where today
 * is. A listener on key 0 collects the title times the fragment announces. Further cases cover
 * go-to, a two-week view and opening the editor by long press.
 */
package com.android.calendar.month;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.MotionEvent;
import android.widget.ListView;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarEvent;
import com.android.calendar.CalendarEventListener;
import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.jalvivex.vera.birthdayreminder.EditBirthdayActivity;
import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.birthdayreminder.TestClock;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The month fragment hosted as the main screen hosts it, with birthdays put in through the provider. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MonthByWeekFragmentTest {
    private Activity activity;
    private CalendarController controller;
    private MonthByWeekFragment fragment;
    /**
     * Filled by the listener below, one time per type 1024 event; tests read the last one as the
     * title shown.
     */
    private final List<Time> titles = new ArrayList<Time>();

    @Before
    public void setUp() {
        TestClock.syncToNow();
        // as on a device, where the list keeps no selected row
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = CalendarController.getInstance(activity);
        // Bits 3106 include 1024, so this listener hears the title events the fragment sends.
        controller.addEventHandler(0, new CalendarEventListener() {
            @Override
            public long getNotificationId() {
                return 3106L;
            }

            @Override
            public void onCalendarEvent(CalendarEvent event) {
                if (event.eventType == 1024L) {
                    titles.add(event.startTime);
                }
            }
        });
    }

    private void show(int weeks) {
        // The fragment starts at the controller's time, which is now until a test moves it.
        fragment = new MonthByWeekFragment(controller.getTime(), false);
        Bundle args = new Bundle();
        args.putInt("numWeek", weeks);
        fragment.setArguments(args);
        // The fragment listens under R.id.month, so later go-to events reach it.
        controller.addEventHandler(R.id.month, fragment);
        activity.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitNow();
        // Runs the queued main looper work, so the list has laid out its rows before the test
        // reads them.
        idle();
    }

    private void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return (ListView) fragment.getView();
    }

    private MonthWeekEventsView row(int index) {
        return (MonthWeekEventsView) list().getChildAt(index);
    }

    private static Time day(int year, int month, int monthDay) {
        Time time = new Time();
        // Takes the month from 1, as written in dates; Time.set wants it from 0.
        time.set(monthDay, month - 1, year);
        time.normalize(true);
        return time;
    }

    private static int julianDay(Time time) {
        return Time.getJulianDay(time.toMillis(true), time.gmtoff);
    }

    private void insert(String name, String dateOfBirth, int hasYear) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        // DATE_OF_BIRTH takes "yyyyMMdd" plus a midnight time, so "19991231" becomes
        // "19991231T000000".
        values.put("DATE_OF_BIRTH", dateOfBirth + "T000000");
        // MONTH_AND_DATE is the "MMdd" part: "19991231" gives "1231".
        values.put("MONTH_AND_DATE", dateOfBirth.substring(4, 8));
        values.put("HAS_YEAR", hasYear);
        values.put("IS_LUNAR_YEAR", 0);
        values.put("TYPE", 0);
        values.put("ICON", "3");
        activity.getContentResolver().insert(BirthdaysContract.birthdaysUri, values);
    }

    // "name, age" of the birthdays the rows hold on the given day
    private String shownOn(Time time) {
        int julianDay = julianDay(time);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) {
            MonthWeekEventsView row = row(i);
            // The row's column for the day: days 0 to 6 after its first day lie in it, all others
            // belong to another row.
            int column = julianDay - row.firstJulianDay;
            if (column >= 0 && column < 7 && row.events != null && row.events.get(column) != null) {
                for (BirthdayEvent birthday : row.events.get(column)) {
                    text.append(birthday.getDisplayName()).append(", ").append(birthday.getAgeString());
                }
            }
        }
        return text.toString();
    }

    private void goTo(Time time) {
        controller.goTo(this, 32L, time, time, -1L, 0);
        idle();
    }

    @Test
    public void theMonthShowsItsBirthdaysTodayAndTitle() {
        // Writes the settings the month rows read, so the last checks can see them loaded.
        CalendarUtils.getPrefs(activity).edit().putBoolean("preferences_enable_stickers", true)
                .putInt("allday_event_text_color", 0xFF000000).putInt("word_wrap_option", 1).commit();
        Time now = new Time();
        now.setToNow();
        String month = String.format("%02d", now.month + 1);
        insert("Ann", "1990" + month + "10", 1);
        insert("Bo", "0000" + month + "11", 0);
        show(6);

        Time first = day(now.year, now.month + 1, 1);
        assertEquals(julianDay(first), julianDay(titles.get(titles.size() - 1)));
        assertTrue(row(0).firstJulianDay <= julianDay(first));
        assertEquals("Ann, " + (now.year - 1990), shownOn(day(now.year, now.month + 1, 10)));
        // Bo has no year (HAS_YEAR 0), and the age shows as "null" in the text.
        assertEquals("Bo, null", shownOn(day(now.year, now.month + 1, 11)));

        // a birthday saved while the month is shown appears at once
        insert("Cy", "1980" + month + "12", 1);
        idle();
        assertEquals("Cy, " + (now.year - 1980), shownOn(day(now.year, now.month + 1, 12)));

        int todayRows = 0;
        for (int i = 0; i < list().getChildCount(); i++) {
            if (row(i).isTodayInView) {
                todayRows++;
                // todayIndex is the column of today within the row holding it.
                assertEquals(julianDay(now) - row(i).firstJulianDay, row(i).todayIndex);
            }
        }
        // Only one row holds today, even with six weeks on screen.
        assertEquals(1, todayRows);

        // the rows draw with the options the settings screen saved
        assertTrue(PreferenceHelper.stickersEnabled);
        assertEquals(0xFF000000, PreferenceHelper.textColor);
        assertEquals(1, PreferenceHelper.wordWrapProOption);
    }

    @Test
    public void aMonthAcrossTheYearsEndShowsTheBirthdaysOfBothYears() {
        // Dee is 30 on 31 December 2029, which the January 2030 view shows in its first row.
        insert("Dee", "19991231", 1);
        insert("Eve", "19900205", 1);
        insert("Fay", "19900710", 1);
        show(6);
        goTo(day(2030, 1, 15));
        // 1 January 2030 is a Tuesday: the rows run from 30 December 2029 to 9 February 2030
        assertEquals(julianDay(day(2029, 12, 30)), row(0).firstJulianDay);
        assertEquals("Dee, 30", shownOn(day(2029, 12, 31)));
        assertEquals("Eve, 40", shownOn(day(2030, 2, 5)));
        // July is outside the six rows around January, so Fay does not appear.
        assertEquals("", shownOn(day(2030, 7, 10)));
    }

    @Test
    public void goToAndTodayMoveTheViewAndTheTitle() {
        // Weeks start on Monday (2), which moves the top row back to a Monday.
        CalendarUtils.getPrefs(activity).edit().putInt("first_day_of_week", 2).commit();
        show(6);
        Time march = day(2030, 3, 14);
        goTo(march);
        // March 2030 begins on a Friday: with weeks from Monday the top row is that of 25 February
        assertEquals(julianDay(day(2030, 2, 25)), row(0).firstJulianDay);
        Time title = titles.get(titles.size() - 1);
        assertEquals(julianDay(day(2030, 3, 1)), julianDay(title));
        // The controller keeps the exact day it was sent, not the first of the month.
        assertEquals(march.toMillis(true), controller.getTime());

        Time now = new Time();
        now.setToNow();
        goTo(now);
        // After going to today the top row lies in the same week as the first of this month.
        assertEquals(SimpleWeekView.getWeekOfDay(julianDay(day(now.year, now.month + 1, 1)), 1),
                SimpleWeekView.getWeekOfDay(row(0).firstJulianDay, 1));
        assertEquals(now.month, titles.get(titles.size() - 1).month);
    }

    @Test
    public void aTwoWeekViewShowsTwoRowsFromTheShownWeek() {
        show(6);
        goTo(day(2030, 3, 14));
        // Going down from six weeks to two keeps the shown week at the top.
        fragment.setNumWeeks(2);
        idle();
        // Two weeks share the list's height: each row is half of it.
        assertEquals(list().getHeight() / 2, row(0).getHeight());
        // 14 March 2030 is a Thursday, so its week, starting Sunday 10 March, is the top row and
        // the title.
        assertEquals(julianDay(day(2030, 3, 10)), row(0).firstJulianDay);
        assertEquals(julianDay(day(2030, 3, 10)), julianDay(titles.get(titles.size() - 1)));
    }

    private void longPress(float x, float y) {
        long down = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second lets the long press fire before the finger is lifted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long up = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aSecondLongPressOnADayOpensTheEditorOnIt() {
        show(6);
        goTo(day(2030, 3, 14));
        MonthWeekEventsView row = row(2);
        // 4.5 / 7 of the width is the middle of the fifth day column.
        float x = row.getWidth() * 4.5f / 7;
        float y = row.getTop() + row.getHeight() / 2f;
        longPress(x, y);
        // The first long press starts no activity.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        longPress(x, y);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // The second long press on the same day opens the editor.
        assertEquals(EditBirthdayActivity.class.getName(), intent.getComponent().getClassName());
        // the third row of March 2030 starts on Sunday 10 March: its fifth day is the 14th
        assertEquals(day(2030, 3, 14).toMillis(true), intent.getLongExtra("beginTime", -1));
    }
}
