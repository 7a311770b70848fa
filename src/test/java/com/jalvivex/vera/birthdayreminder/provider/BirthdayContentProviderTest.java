package com.jalvivex.vera.birthdayreminder.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider as the app resolves it, through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayContentProviderTest {
    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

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

    private static long millis(int year, int month, int day) {
        Time time = new Time();
        time.set(day, month - 1, year);
        return time.normalize(true);
    }

    private int count(Uri uri, String selection) {
        Cursor cursor = resolver.query(uri, BirthdaysContract.detailColumns, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void insertedBirthdayIsQueriedUpdatedAndDeleted() {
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
        Uri turn = InstancesContract.instancesWhenByDayUri.buildUpon()
                .appendPath(String.valueOf(millis(2026, 12, 20)))
                .appendPath(String.valueOf(millis(2027, 1, 10))).build();

        assertEquals(2, count(turn, null));
    }

    @Test
    public void reminderRowIsStoredAndReadBack() {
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
