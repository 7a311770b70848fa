/*
 * Tests how BirthdayEvent, as BirthdayUtils.readBirthdayList builds it from a provider row, counts
 * the days to the next birthday and the age for solar, year-less and lunar dates, and how copy and
 * isSameAs react to edited fields. Each test inserts one row through readBack and reads the whole
 * table back, so each test needs the table to start empty. Dates are built from today(), so the
 * expected numbers hold on any run day. setUp syncs TestClock before every test; one test then
 * moves SystemClock forward.
 */
package com.jalvivex.vera.birthdayreminder.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;

import com.jalvivex.vera.birthdayreminder.BirthdayUtils;
import com.jalvivex.vera.birthdayreminder.TestClock;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;
import com.lunar.LunarConverter;
import com.lunar.LunarDate;
import com.lunar.SolarDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

/** The model as the readers build it from the provider's rows. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayEventTest {
    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        TestClock.syncToNow();
    }

    /**
     * Inserts one row with the given DATE_OF_BIRTH, HAS_YEAR and IS_LUNAR_YEAR and a fixed name,
     * type and icon, then reads the table through the detail columns. The size check fails the
     * test if any other row is present.
     */
    private BirthdayEvent readBack(String dateOfBirth, int hasYear, int lunar) {
        ContentValues values = new ContentValues();
        values.put("NAME", "Ann");
        values.put("DATE_OF_BIRTH", dateOfBirth);
        values.put("HAS_YEAR", hasYear);
        values.put("IS_LUNAR_YEAR", lunar);
        values.put("TYPE", 0);
        values.put("ICON", "3");
        resolver.insert(BirthdaysContract.birthdaysUri, values);
        Cursor cursor = resolver.query(BirthdaysContract.birthdaysUri,
                BirthdaysContract.detailColumns, null, null, null);
        ArrayList<BirthdayEvent> list = BirthdayUtils.readBirthdayList(cursor);
        assertEquals(1, list.size());
        return list.get(0);
    }

    /**
     * Midnight of the current day in the default zone, so two such calendars differ by whole days,
     * apart from a daylight-saving hour that daysBetween rounds away.
     */
    public static Calendar today() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Writes the yyyyMMdd then T000000 form of DATE_OF_BIRTH. Month and day come from day and the
     * year from the argument, and Calendar's 0-based month is shifted, so month index 2 is written
     * as 03. Year 0 gives the 0000 prefix of a year-less date.
     */
    public static String format(int year, Calendar day) {
        return String.format("%04d%02d%02dT000000", year, day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Divides the millisecond gap by one day's length and rounds, so a 23- or 25-hour day across a
     * clock change still counts as one.
     */
    private static int daysBetween(Calendar from, Calendar to) {
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis())
                / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** The next Seollal, the Korean lunar new year (1st day of the 1st month), today included. */
    public static Calendar nextSeollal() {
        // in 2027 and 2028 it falls a day after the Chinese new year
        int[][] seollal = { { 2026, 2, 17 }, { 2027, 2, 7 }, { 2028, 1, 27 }, { 2029, 2, 13 },
                { 2030, 2, 3 }, { 2031, 1, 23 } };
        // The table is in ascending order, so the first entry not before today is the next one.
        // before is strict, so an entry equal to today's midnight is returned.
        for (int[] date : seollal) {
            Calendar day = today();
            // Only year, month and day change, so the midnight time from today() is kept; the
            // table's 1-based month is made 0-based.
            day.set(date[0], date[1] - 1, date[2]);
            if (!day.before(today())) {
                return day;
            }
        }
        throw new AssertionError("extend the Seollal table");
    }

    @Test
    public void dateWithAYearGivesDaysLeftAndAge() {
        // The birthday falls ten days ahead with birth year 1990. The age expected is the one
        // reached on that day, taken from that day's year, which is already next year when the ten
        // days cross New Year.
        Calendar next = today();
        next.add(Calendar.DAY_OF_MONTH, 10);
        BirthdayEvent event = readBack(format(1990, next), 1, 0);

        assertEquals(10, event.getDaysUntilBirthday());
        assertEquals(String.valueOf(next.get(Calendar.YEAR) - 1990), event.refreshAge());
    }

    @Test
    public void dateWithoutAYearHasDaysLeftButNoAge() {
        Calendar next = today();
        next.add(Calendar.DAY_OF_MONTH, 3);
        // HAS_YEAR 0 with year 0: the model flags the year as missing, still counts the 3 days,
        // and gives no age.
        BirthdayEvent event = readBack(format(0, next), 0, 0);

        assertTrue(event.isYearMissing());
        assertEquals(3, event.getDaysUntilBirthday());
        assertNull(event.refreshAge());
    }

    @Test
    public void passedBirthdayMovesToNextYear() {
        Calendar yesterday = today();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        BirthdayEvent event = readBack(format(1990, yesterday), 1, 0);

        // The next occurrence is yesterday one year on, so the expected count is 364, or 365 when
        // a 29 February lies between.
        Calendar next = (Calendar) yesterday.clone();
        // set, not add: a 29 February goes on to 1 March, as the model normalizes it
        next.set(Calendar.YEAR, next.get(Calendar.YEAR) + 1);
        assertEquals(daysBetween(today(), next), event.getDaysUntilBirthday());
        assertEquals(String.valueOf(next.get(Calendar.YEAR) - 1990), event.refreshAge());
    }

    @Test
    public void lunarNewYearFallsOnTheNextSeollal() {
        // With the lunar flag, month 1 day 1 must map to the solar date of the next Seollal in the
        // table, so the model converts the lunar date of this or next year.
        BirthdayEvent event = readBack("19900101T000000", 1, 1);
        assertEquals(daysBetween(today(), nextSeollal()), event.getDaysUntilBirthday());
    }

    /** The model's own clock reads follow the fixed clock too, as the framework's do. */
    @Test
    @Config(instrumentedPackages = "com.jalvivex.vera.birthdayreminder.model")
    public void lunarLeapDayPassedThisYearFallsOnNextYearsLunarLeapDay() {
        // 1 June, after this year's 2/29 of the lunar calendar, of a year before a common year
        Calendar june = today();
        june.set(Calendar.MONTH, Calendar.JUNE);
        june.set(Calendar.DAY_OF_MONTH, 1);
        // Moves to the first 1 June strictly after today whose following year is not a Gregorian
        // leap year. If today is 1 June, that day does not count and the search starts one year
        // on.
        while (!june.after(today()) || new GregorianCalendar().isLeapYear(june.get(Calendar.YEAR) + 1)) {
            june.add(Calendar.YEAR, 1);
        }
        // Sets the clock to that midnight, and the assertion checks that the change was accepted,
        // so the model computes from that day.
        assertTrue(SystemClock.setCurrentTimeMillis(june.getTimeInMillis()));
        BirthdayEvent event = readBack("19920229T000000", 1, 1);

        // The expected date comes from converting lunar 2/29 of the following year with the same
        // converter.
        LunarDate lunar = new LunarDate();
        lunar.year = june.get(Calendar.YEAR) + 1;
        lunar.month = 2;
        lunar.day = 29;
        SolarDate solar = LunarConverter.toSolar(lunar);
        Calendar next = today();
        // next keeps midnight from today(). The count is taken from june, the day the clock was
        // moved to.
        next.set(solar.year, solar.month - 1, solar.day);
        assertEquals(daysBetween(june, next), event.getDaysUntilBirthday());
    }

    @Test
    public void copyComparesEqualUntilAnEditedFieldChanges() {
        // An unedited copy compares equal. Each of name, dateOfBirth, isLunarYear and icon is then
        // changed alone on a fresh copy, so each field is shown to take part in the comparison on
        // its own.
        BirthdayEvent event = readBack("19900315T000000", 1, 0);
        assertTrue(event.copy().isSameAs(event));

        BirthdayEvent renamed = event.copy();
        renamed.name = "Anna";
        assertFalse(renamed.isSameAs(event));

        BirthdayEvent moved = event.copy();
        moved.dateOfBirth = "19900316T000000";
        assertFalse(moved.isSameAs(event));

        BirthdayEvent lunar = event.copy();
        lunar.isLunarYear = 1;
        assertFalse(lunar.isSameAs(event));

        BirthdayEvent sticker = event.copy();
        sticker.icon = "4";
        assertFalse(sticker.isSameAs(event));
    }
}
