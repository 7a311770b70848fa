/*
 * Drives BirthdayContentProvider through the app's ContentResolver. It inserts, queries, updates
 * and deletes one birthday by its row URI, queries the instances-by-day URI whose two trailing
 * path segments are the range's start and end in millis, upgrades a hand-built version-1 database
 * file, and stores a reminder row. insertBirthday also fills MONTH_AND_DATE from the date string,
 * so rows look like the app's own. Every date range ignores birth years and matches the month and
 * day only.
 */
package com.jalvivex.vera.birthdayreminder.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider as the app resolves it, through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayContentProviderTest {
    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * MONTH_AND_DATE is characters 4 to 7 of the date, its MMdd part, so "19900331T000000" gives
     * "0331". The returned URI ends in the new row's id.
     */
    private Uri insertBirthday(String name, String dateOfBirth) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("DATE_OF_BIRTH", dateOfBirth);
        values.put("MONTH_AND_DATE", dateOfBirth.substring(4, 8));
        values.put("HAS_YEAR", 1);
        values.put("IS_LUNAR_YEAR", 0);
        values.put("TYPE", 0);
        return resolver.insert(BirthdaysContract.birthdaysUri, values);
    }

    /**
     * Time.set takes day, 0-based month and year in that order. normalize(true) returns the
     * local-midnight millis that the path segments carry.
     */
    private static long millis(int year, int month, int day) {
        Time time = new Time();
        time.set(day, month - 1, year);
        return time.normalize(true);
    }

    /**
     * Counts the rows for the URI and selection and closes the cursor before returning.
     */
    private int count(Uri uri, String selection) {
        Cursor cursor = resolver.query(uri, BirthdaysContract.detailColumns, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void insertedBirthdayIsQueriedUpdatedAndDeleted() {
        // The row URI alone addresses one row. The update and the delete each report one affected
        // row, the name and id selection confirms the update, and the table is empty afterwards.
        Uri row = insertBirthday("Ann", "19900331T000000");
        long id = ContentUris.parseId(row);

        Cursor cursor = resolver.query(row, BirthdaysContract.detailColumns, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Ann", cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("NAME", "Anna");
        assertEquals(1, resolver.update(row, values, null, null));
        assertEquals(1, count(BirthdaysContract.birthdaysUri, "NAME = 'Anna' AND _ID = " + id));

        assertEquals(1, resolver.delete(row, null, null));
        assertEquals(0, count(BirthdaysContract.birthdaysUri, null));
    }

    @Test
    public void instancesByDayIncludeABirthdayOnTheRangesLastDay() {
        insertBirthday("Ann", "19900331T000000");
        insertBirthday("Ben", "19850401T000000");
        // The range's last day is included, since the birthday on the 31st is returned. The one on
        // the following day is left out. Both birth years lie decades before the range year.
        Uri march = InstancesContract.instancesWhenByDayUri.buildUpon()
                .appendPath(String.valueOf(millis(2026, 3, 1)))
                .appendPath(String.valueOf(millis(2026, 3, 31))).build();

        Cursor cursor = resolver.query(march, BirthdaysContract.detailColumns, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Ann", cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
        cursor.close();
    }

    @Test
    public void instancesAcrossTheYearsEndTakeBothEnds() {
        insertBirthday("Dec", "19901231T000000");
        insertBirthday("Jan", "19900102T000000");
        insertBirthday("Feb", "19900202T000000");
        // The range runs from late December into January. The 31 December and 2 January birthdays
        // both match and the February one does not, so a range across the year's end takes days
        // from both ends.
        Uri turn = InstancesContract.instancesWhenByDayUri.buildUpon()
                .appendPath(String.valueOf(millis(2026, 12, 20)))
                .appendPath(String.valueOf(millis(2027, 1, 10))).build();

        assertEquals(2, count(turn, null));
    }

    @Test
    public void versionOneDatabaseIsUpgradedWithThePhotoIdInTheView() {
        Context app = RuntimeEnvironment.getApplication();
        // Removes any file already created, so the provider opens this hand-built schema and not a
        // current one.
        app.deleteDatabase("birthdays.db");
        // version 1: onCreate's schema before PHOTO_ID, in the table and in the view
        SQLiteDatabase db = app.openOrCreateDatabase("birthdays.db", 0, null);
        db.execSQL("CREATE TABLE BIRTHDAYS (_ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME TEXT,"
                + "KOREAN_CONSONANTS TEXT,DATE_OF_BIRTH TEXT,MONTH_AND_DATE TEXT,HAS_YEAR INTEGER,"
                + "IS_LUNAR_YEAR INTEGER,TYPE INTEGER,SHOW_RECENT INTEGER,USER_EDITED INTEGER,"
                + "USER_DELETED INTEGER,CONTACTS_ID TEXT,FACEBOOK_ID TEXT,EMAIL TEXT,PHONE_NUMBER TEXT,"
                + "ADDRESS TEXT,MESSAGE TEXT,CREATIONTIME LONG,UPDATETIME LONG,ICON TEXT,PROFILE TEXT,"
                + "DISPLAYCOLOR INTEGER,VISIBLE INTEGER,IS_FAVORITE INTEGER,EXTRADATA1 TEXT,"
                + "EXTRADATA2 TEXT,EXTRADATA3 TEXT,EXTRADATA4 TEXT,EXTRADATA5 TEXT)");
        db.execSQL("CREATE TABLE REMINDERS (_ID INTEGER PRIMARY KEY AUTOINCREMENT,BIRTHDAY_ID INTEGER,"
                + "MINUTES INTEGER,METHOD INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE BIRTHDAYALERTS(_ID INTEGER PRIMARY KEY AUTOINCREMENT,BIRTHDAY_ID INTEGER,"
                + "BEGIN LONG NOT NULL,END LONG NOT NULL,ALARMTIME LONG NOT NULL,CREATIONTIME LONG NOT NULL,"
                + "RECEIVEDTIME LONG NOT NULL,NOTIFYTIME LONG NOT NULL,STATE INTEGER NOT NULL,MINUTES INTEGER,"
                + "UNIQUE (ALARMTIME, BEGIN, BIRTHDAY_ID))");
        db.execSQL("CREATE VIEW VIEW_BIRTHDAYS AS SELECT BIRTHDAYS._id AS _ID,NAME,KOREAN_CONSONANTS,"
                + "DATE_OF_BIRTH,MONTH_AND_DATE,HAS_YEAR,IS_LUNAR_YEAR,USER_EDITED,USER_DELETED,TYPE,"
                + "SHOW_RECENT,CONTACTS_ID,FACEBOOK_ID,EMAIL,PHONE_NUMBER,ADDRESS,MESSAGE,CREATIONTIME,"
                + "UPDATETIME,ICON,PROFILE,DISPLAYCOLOR,VISIBLE,IS_FAVORITE,EXTRADATA1,EXTRADATA2,"
                + "EXTRADATA3,EXTRADATA4,EXTRADATA5 FROM BIRTHDAYS");
        // Stores 1 as the file's user_version to mark it as the old schema. The file is closed
        // before the provider is set up, so the provider's first open finds it.
        db.setVersion(1);
        db.close();
        // Creates and registers a new provider instance under the authority, so the following
        // resolver calls go to a provider that opens this file.
        Robolectric.setupContentProvider(BirthdayContentProvider.class, BirthdayProviderContract.authority);

        // The seven NOT NULL columns get 0 so the insert passes their constraints, and BIRTHDAY_ID
        // links the alert to Ann's row.
        ContentValues alert = new ContentValues();
        alert.put("BIRTHDAY_ID", ContentUris.parseId(insertBirthday("Ann", "19900331T000000")));
        for (String column : new String[] { "BEGIN", "END", "ALARMTIME", "CREATIONTIME", "RECEIVEDTIME",
                "NOTIFYTIME", "STATE" }) {
            alert.put(column, 0);
        }
        resolver.insert(BirthdayAlertsContract.birthdayAlertsUri, alert);
        // the alerts are read joined with the view: the alert of a birthday without a photo id
        Cursor cursor = resolver.query(BirthdayAlertsContract.birthdayAlertsUri, new String[] { "NAME" },
                "PHOTO_ID IS NULL", null, null);
        // The selection names PHOTO_ID, so Ann's name comes back only if the upgrade put that
        // column where the alerts query reads it.
        assertTrue(cursor.moveToFirst());
        assertEquals("Ann", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void reminderRowIsStoredAndReadBack() {
        // MINUTES 1440 and METHOD 0 are read back by column name. A null projection returns every
        // column, and the selection keeps only this birthday's reminders.
        long birthdayId = ContentUris.parseId(insertBirthday("Ann", "19900331T000000"));
        ContentValues values = new ContentValues();
        values.put("BIRTHDAY_ID", birthdayId);
        values.put("MINUTES", 1440);
        values.put("METHOD", 0);
        resolver.insert(RemindersContract.remindersUri, values);

        Cursor cursor = resolver.query(RemindersContract.remindersUri, null,
                "BIRTHDAY_ID = " + birthdayId, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(1440, cursor.getInt(cursor.getColumnIndexOrThrow("MINUTES")));
        assertEquals(0, cursor.getInt(cursor.getColumnIndexOrThrow("METHOD")));
        cursor.close();
    }
}
