/*
 * Runs the contacts import synchronously against contacts written into the registered Contacts
 * provider. It then reads the saved birthdays and their reminders back as one string per row. Each
 * test builds contacts with addContact and addData, calls sync() one or more times, and compares
 * saved() against expected rows. This checks repeated syncs, deletions and changed dates by the
 * rows they leave. Rows inserted straight into the birthdays table, with no contact behind them,
 * show which rows a sync leaves alone.
 */
package com.jalvivex.vera.birthdayreminder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.android.calendar.CalendarUtils;
import com.android.providers.contacts.ContactsProvider;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;
import com.jalvivex.vera.birthdayreminder.provider.RemindersContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts import, run by its intent over contacts in the Contacts provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BirthdaySyncServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // workingPatterns is static on the service, so it is cleared to keep what one test's dates
        // set from reaching the next.
        BirthdaySyncService.workingPatterns = null;
    }

    /** Adds a contact as an app would: a raw contact, its name and its birthday rows. */
    static long addContact(ContentResolver resolver, String name, String... birthdays) {
        // An empty raw contact is inserted first; its id ties the name and birthday data rows to
        // it.
        long rawId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        addData(resolver, rawId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name);
        for (String birthday : birthdays) {
            ContentValues values = new ContentValues();
            values.put(Event.TYPE, Event.TYPE_BIRTHDAY);
            // Each birthday string goes in verbatim as START_DATE, so tests can pass ISO,
            // year-less --MM-DD or day-first forms.
            addData(resolver, rawId, Event.CONTENT_ITEM_TYPE, Event.START_DATE, birthday, values);
        }
        return rawId;
    }

    static void addData(ContentResolver resolver, long rawId, String mimetype, String column,
                        String value, ContentValues... more) {
        // Only the first extra ContentValues is used, and it is filled in place with the raw
        // contact id, mimetype and value.
        ContentValues values = more.length > 0 ? more[0] : new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawId);
        values.put(Data.MIMETYPE, mimetype);
        values.put(column, value);
        resolver.insert(Data.CONTENT_URI, values);
    }

    private void sync() {
        Intent intent = new Intent(app, BirthdaySyncService.class);
        // onHandleIntent is called directly on a created service, so the whole import finishes on
        // the test thread before sync() returns.
        Robolectric.buildService(BirthdaySyncService.class, intent).create().get().onHandleIntent(intent);
    }

    private void deleteContact(long rawId) {
        resolver.delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawId), null, null);
    }

    private void insertBirthday(String name, int type, String facebookId) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("DATE_OF_BIRTH", "19800101T000000");
        values.put("TYPE", type);
        values.put("FACEBOOK_ID", facebookId);
        resolver.insert(BirthdaysContract.birthdaysUri, values);
    }

    /** Each saved birthday as "NAME DATE_OF_BIRTH HAS_YEAR MONTH_AND_DATE EMAIL [minutes/method]". */
    private List<String> saved() {
        List<String> rows = new ArrayList<String>();
        // Sorted by NAME so the expected lists can be written alphabetically.
        Cursor c = resolver.query(BirthdaysContract.birthdaysUri, BirthdaysContract.detailColumns,
                null, null, "NAME");
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (String column : new String[] { "NAME", "DATE_OF_BIRTH", "HAS_YEAR", "MONTH_AND_DATE", "EMAIL" }) {
                // A null column comes back as a null String, which append writes as the text null;
                // that is how rows with no date or email read.
                row.append(c.getString(c.getColumnIndexOrThrow(column))).append(' ');
            }
            // Column 0 of detailColumns is taken as the birthday's id to select its reminders.
            Cursor r = resolver.query(RemindersContract.remindersUri, null, "BIRTHDAY_ID = ?",
                    new String[] { c.getString(0) }, null);
            List<String> reminders = new ArrayList<String>();
            while (r.moveToNext()) {
                reminders.add(r.getInt(r.getColumnIndexOrThrow("MINUTES")) + "/"
                        + r.getInt(r.getColumnIndexOrThrow("METHOD")));
            }
            r.close();
            // The reminder list prints as [minutes/method, ...], or [] when the birthday has none.
            rows.add(row.append(reminders).toString());
        }
        c.close();
        return rows;
    }

    @Test
    public void importsDatedAndDatelessContactsOnceWithTheDefaultReminder() {
        // Default reminder preferences are set to 30 minutes with method 1, which every dated
        // import takes.
        CalendarUtils.getPrefs(app).edit().putInt("preferences_default_reminder", 30)
                .putInt("preferences_default_reminder_method", 1).commit();
        addContact(resolver, "Ann", "1990-05-20");
        addContact(resolver, "Ben", "--12-24");
        addContact(resolver, "Cid");

        sync();
        // A year-less --12-24 is saved with year 0000, HAS_YEAR 0 and MONTH_AND_DATE 1224; a
        // contact with no birthday is still saved, with a null date and no reminder.
        List<String> expected = Arrays.asList("Ann 19900520T000000 1 0520 null [30/1]",
                "Ben 00001224T000000 0 1224 null [30/1]", "Cid null 1 null null []");
        assertEquals(expected, saved());

        // A second sync over unchanged contacts must add neither rows nor reminders.
        sync();
        assertEquals(expected, saved());
    }

    @Test
    public void noDefaultReminderWhenTheDefaultIsOff() {
        // -1 turns the default off, so the import adds no reminder row.
        CalendarUtils.getPrefs(app).edit().putInt("preferences_default_reminder", -1).commit();
        addContact(resolver, "Ann", "1990-05-20");
        sync();
        assertEquals(Arrays.asList("Ann 19900520T000000 1 0520 null []"), saved());
    }

    @Test
    public void onlyRowsOfDeletedContactsAreRemoved() {
        long ann = addContact(resolver, "Ann", "1990-05-20");
        long ben = addContact(resolver, "Ben", "1985-01-02");
        sync();
        // Rows written directly, one with a FACEBOOK_ID, have no contact behind them; both must
        // survive every later sync.
        insertBirthday("Dora", 0, null);
        insertBirthday("Fay", 1, "42");
        long cid = addContact(resolver, "Cid");

        deleteContact(ann);
        sync();
        // With no preference set, imported rows get 10/0. Deleting Ann removes only her row, and
        // Cid, added after the first sync, appears now.
        assertEquals(Arrays.asList("Ben 19850102T000000 1 0102 null [10/0]", "Cid null 1 null null []",
                "Dora 19800101T000000 null null null []", "Fay 19800101T000000 null null null []"), saved());

        deleteContact(ben);
        deleteContact(cid);
        sync();
        assertEquals(Arrays.asList("Dora 19800101T000000 null null null []",
                "Fay 19800101T000000 null null null []"), saved());
    }

    @Test
    public void aDateChangedToNoYearUpdatesHasYearAndMonthAndDate() {
        addContact(resolver, "Ann", "1990-05-20");
        sync();
        ContentValues values = new ContentValues();
        values.put(Event.START_DATE, "--06-01");
        // Every event row's START_DATE changes to a year-less date; the next sync must update the
        // existing row rather than add one.
        resolver.update(Data.CONTENT_URI, values, Data.MIMETYPE + " = ?",
                new String[] { Event.CONTENT_ITEM_TYPE });
        sync();
        assertEquals(Arrays.asList("Ann 00000601T000000 0 0601 null [10/0]"), saved());
    }

    @Test
    public void aContactsBirthdayRowsMergeIntoOneRowWithTheFullDate() {
        // Two birthday rows for one contact, year-less and full, merge into a single saved row
        // with the full date; the email data row fills EMAIL.
        long ann = addContact(resolver, "Ann", "--05-20", "1990-05-20");
        addData(resolver, ann, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "ann@example.com");
        sync();
        assertEquals(Arrays.asList("Ann 19900520T000000 1 0520 ann@example.com [10/0]"), saved());
    }

    @Test
    public void dayFirstDatesAreReadDayFirst() {
        // 05.06.1985 must come out as 5 June, 19850605; 20.05.1990 cannot be month-first since 20
        // is no month, so both follow one day-first reading.
        addContact(resolver, "Ann", "05.06.1985");
        addContact(resolver, "Ben", "20.05.1990");
        sync();
        assertEquals(Arrays.asList("Ann 19850605T000000 1 0605 null [10/0]",
                "Ben 19900520T000000 1 0520 null [10/0]"), saved());
    }
}
