/*
 * Saves birthdays with reminders through the provider, then drives the alert chain by hand: the
 * provider's delayed change broadcast reaches AlertReceiver after the manifest routing check, the
 * service start it records is run synchronously, and the armed alarm or posted notification is
 * read from the shadows. The clocks are aligned before every test, since alarm times are compared
 * with midnights counted from today. A reminder with method 0 is an offset in minutes before the
 * day, and with method 1 a time of that day in minutes from midnight.
 */
package com.jalvivex.vera.birthdayreminder.alerts;

import static com.jalvivex.vera.birthdayreminder.model.BirthdayEventTest.format;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.birthdayreminder.ManifestBroadcasts;
import com.jalvivex.vera.birthdayreminder.TestClock;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEventTest;
import com.jalvivex.vera.birthdayreminder.provider.BirthdayAlertsContract;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;
import com.jalvivex.vera.birthdayreminder.provider.RemindersContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** Reminders become alarms and notifications as the provider's change broadcast starts them. */
@RunWith(RobolectricTestRunner.class)
public class AlertServiceTest {
    /**
     * Milliseconds in a day; a 1440-minute reminder falls exactly one DAY before the birthday's
     * midnight.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        TestClock.syncToNow();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Calendar midnight(int daysFromToday) {
        Calendar day = BirthdayEventTest.today();
        // Counting from today()'s midnight keeps every result at midnight, across month and year
        // ends.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return day;
    }

    private long saveBirthday(String name, String dateOfBirth, int lunar, int minutes, int method) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("DATE_OF_BIRTH", dateOfBirth);
        // A date whose year part is 0000 is saved as having no year.
        values.put("HAS_YEAR", dateOfBirth.startsWith("0000") ? 0 : 1);
        values.put("IS_LUNAR_YEAR", lunar);
        values.put("TYPE", 0);
        long id = ContentUris.parseId(resolver.insert(BirthdaysContract.birthdaysUri, values));
        values = new ContentValues();
        // The reminder row is linked to the birthday by BIRTHDAY_ID.
        values.put("BIRTHDAY_ID", id);
        values.put("MINUTES", minutes);
        values.put("METHOD", method);
        resolver.insert(RemindersContract.remindersUri, values);
        return id;
    }

    /** Runs the service the way the receiver starts it (the last start recorded). */
    private void runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlertService.class.getName(), started.getComponent().getClassName());
        // Run on the test thread, so its alarm and notification are in place when this returns.
        Robolectric.buildService(AlertService.class, started).create().get()
                .onHandleIntent(started);
    }

    /** The provider's change broadcast goes out a second after the writes. */
    private void deliverProviderChange() {
        // Advances the main looper's clock by a second so the delayed broadcast goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is taken, as the writes of earlier steps sent their own.
        Intent changed = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_PROVIDER_CHANGED, changed.getAction());
        ManifestBroadcasts.deliver(app, changed, new AlertReceiver());
        runStartedService();
    }

    private void fireArmedAlarm() {
        // Fires the soonest alarm, then drains so its receiver records the service start.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService();
    }

    @Test
    public void savedReminderArmsItsAlarm() {
        Calendar tomorrow = midnight(1);
        saveBirthday("Ann", format(1990, tomorrow), 0, 1440, 0);
        deliverProviderChange();
        // 1440 minutes before tomorrow's midnight is today's midnight.
        assertEquals(midnight(0).getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void timeOfDayReminderArmsThatTime() {
        Calendar tomorrow = midnight(1);
        saveBirthday("Ann", format(1990, tomorrow), 0, 9 * 60 + 30, 1);
        deliverProviderChange();
        // Method 1 with 9 * 60 + 30 = 570 minutes gives 9:30 on the birthday itself.
        assertEquals(tomorrow.getTimeInMillis() + (9 * 60 + 30) * 60000L,
                alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void firedAlarmPostsTheNameAndFlagsTheBirthdayRecent() {
        long id = saveBirthday("Ann", format(1990, midnight(1)), 0, 1440, 0);
        deliverProviderChange();
        fireArmedAlarm();

        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Ann", shadowOf(posted).getContentTitle().toString());
        // no ringtone chosen yet: the notification default, as settings show it
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, posted.sound);
        Cursor birthday = resolver.query(ContentUris.withAppendedId(BirthdaysContract.birthdaysUri,
                id), BirthdaysContract.detailColumns, null, null, null);
        birthday.moveToFirst();
        // A delivered alert sets SHOW_RECENT on the birthday row.
        assertEquals(1, birthday.getInt(birthday.getColumnIndexOrThrow("SHOW_RECENT")));
        birthday.close();
    }

    @Test
    public void alertsOffPostNothing() {
        // With alerts off the alarm is still armed and fires, but nothing is posted.
        CalendarUtils.getPrefs(app).edit().putBoolean("preferences_alerts", false).commit();
        saveBirthday("Ann", format(1990, midnight(1)), 0, 1440, 0);
        deliverProviderChange();
        fireArmedAlarm();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void snoozeArmsTheAlertAgainAfterTheDefaultSnooze() throws Exception {
        CalendarUtils.getPrefs(app).edit().putInt("preferences_default_snooze", 10).commit();
        saveBirthday("Ann", format(1990, midnight(1)), 0, 1440, 0);
        deliverProviderChange();
        fireArmedAlarm();
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);

        long before = System.currentTimeMillis();
        // actions[0] is the snooze action; its PendingIntent reaches the receiver, which records a
        // new service start.
        posted.actions[0].actionIntent.send(); // snooze
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService();
        assertEquals(0, shadowOf(notifications).size());
        long armed = alarms.peekNextScheduledAlarm().triggerAtTime;
        // The new alarm lies between before and now, each plus 10 minutes, which allows for the
        // time the run took.
        assertTrue(armed >= before + 10 * 60000L && armed <= System.currentTimeMillis() + 10 * 60000L);
    }

    @Test
    public void reminderDeletedBeforeTheAlarmLeavesNoNotification() {
        long id = saveBirthday("Ann", format(1990, midnight(1)), 0, 1440, 0);
        deliverProviderChange();
        // Only the reminder is deleted, so the alarm stays armed but the fired service finds
        // nothing to post.
        resolver.delete(RemindersContract.remindersUri, "BIRTHDAY_ID = " + id, null);
        fireArmedAlarm();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aBirthdayMovedToAnotherDayDropsTheOldDaysAlert() {
        long id = saveBirthday("Ann", format(1990, midnight(1)), 0, 1440, 0);
        deliverProviderChange();
        ContentValues moved = new ContentValues();
        moved.put("DATE_OF_BIRTH", format(1990, midnight(5)));
        resolver.update(ContentUris.withAppendedId(BirthdaysContract.birthdaysUri, id), moved,
                null, null);
        deliverProviderChange();
        // The old day's alarm at midnight(0) would come first, so finding midnight(4), a day
        // before the new date, shows it was dropped.
        assertEquals(midnight(4).getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    /** Alarm times for a year's end, a date without a year and a lunar date. */
    @Test
    public void alarmTimesFollowTheNextOccurrence() {
        // the next 1 January: today on New Year's Day
        Calendar newYear = midnight(0);
        // After New Year's Day the next 1 January is in the following year; on the day itself it
        // is today.
        if (newYear.get(Calendar.DAY_OF_YEAR) > 1) {
            newYear.set(newYear.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        }
        saveBirthday("NewYear", "19900101T000000", 0, 1440, 0);
        Calendar inFiveDays = midnight(5);
        saveBirthday("NoYear", format(0, inFiveDays), 0, 0, 0);
        // Lunar flag 1 reads the same date as a lunar one; method 1 with 60 minutes means 1:00 on
        // that day.
        saveBirthday("Lunar", "19900101T000000", 1, 60, 1);
        deliverProviderChange();

        // 1440 minutes before the next 1 January is one DAY before its midnight.
        assertEquals(newYear.getTimeInMillis() - DAY, alarmOf("NewYear"));
        // A 0-minute offset arms exactly the birthday's midnight, five days from now.
        assertEquals(inFiveDays.getTimeInMillis(), alarmOf("NoYear"));
        assertEquals(BirthdayEventTest.nextSeollal().getTimeInMillis() + 60 * 60000L,
                alarmOf("Lunar"));
    }

    private long alarmOf(String name) {
        // Read per name from the alerts table, since the alarm shadow would only show the soonest
        // of the three.
        Cursor alert = resolver.query(BirthdayAlertsContract.birthdayAlertsUri,
                new String[] { "alarmTime" }, "NAME = ?", new String[] { name }, null);
        // Fails when the birthday produced no alert row.
        assertTrue(alert.moveToFirst());
        long alarmTime = alert.getLong(0);
        alert.close();
        return alarmTime;
    }
}
