/*
 * Drives the main screen's Friends list and the requests fragment against birthday rows inserted
 * through the app's resolver. A Contacts provider is registered so that rows with a CONTACTS_ID
 * can load a photo. The Friends test opens the list by clicking the main navigation list, then
 * checks order, day headers, countdown and age text, photos and the profile intent. The requests
 * test hosts the fragment with a no-date filter and checks the initial sections, the ask action
 * and the editor intent. Loader results and photo callbacks reach the views through the main
 * looper, so checks run after idle().
 */
package com.jalvivex.vera.birthdayreminder;

import static com.jalvivex.vera.birthdayreminder.BirthdayCardFragmentTest.host;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.common.LetterTileColorIds;
import com.android.contacts.common.ContactPhotoManager;
import com.android.providers.contacts.ContactsProvider;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Friends and Friends requests lists, as the main screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayListsTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        TestClock.syncToNow();
        // Every test starts with a working Contacts provider; the refusal test registers its own
        // provider over this one.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so any offset still yields a valid day.
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Born in a leap year on the day that comes in that many days. */
    private long insert(String name, Integer inDays, String contactsId, String consonants,
                        String email) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        // A null offset leaves DATE_OF_BIRTH unset, which is the form the no-date filter selects.
        // Otherwise only the month and day follow the offset, written as 1992MMddT000000.
        if (inDays != null) {
            values.put("DATE_OF_BIRTH", new SimpleDateFormat("'1992'MMdd'T000000'", Locale.US)
                    .format(inDays(inDays).getTime()));
        }
        values.put("HAS_YEAR", 1);
        values.put("TYPE", 0);
        values.put("CONTACTS_ID", contactsId);
        values.put("KOREAN_CONSONANTS", consonants);
        values.put("EMAIL", email);
        // The new row's id is the last segment of the returned Uri; the tests compare it with the
        // ids the screens pass on.
        return ContentUris.parseId(resolver.insert(BirthdaysContract.birthdaysUri, values));
    }

    /** Gives the raw contact a photo row in the Contacts provider. */
    static void addPhoto(ContentResolver resolver, long rawId) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 ARGB bitmap compressed at quality 100 gives a small valid PNG to use as the photo
        // bytes.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues photo = new ContentValues();
        photo.put(Data.RAW_CONTACT_ID, rawId);
        photo.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        photo.put(Photo.PHOTO, png.toByteArray());
        resolver.insert(Data.CONTENT_URI, photo);
    }

    /** A contact whose photo is in the Contacts provider; returns its contact id. */
    private String addContactWithPhoto() {
        long rawId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        addPhoto(resolver, rawId);
        // The raw contact's CONTACT_ID is read back as a string because the birthday row's
        // CONTACTS_ID is stored as a string. The cursor is assumed to hold exactly this one row.
        Cursor cursor = resolver.query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawId),
                new String[] { RawContacts.CONTACT_ID }, null, null, null);
        cursor.moveToFirst();
        String contactId = cursor.getString(0);
        cursor.close();
        return contactId;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted loader and photo results reach the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void friendsListsBirthdaysByNextBirthdayUnderDayHeadersAndOpensTheProfile()
            throws InterruptedException {
        // Only the first birthday is linked to a contact with a photo. The last has no date, so
        // the Friends list leaves it out, which is why four rows are expected.
        insert("Ann", 3, addContactWithPhoto(), null, null);
        long ben = insert("Ben", 1, null, null, null);
        insert("Cid", 3, null, null, null);
        insert("Dee", 10, null, null, null);
        insert("Eve", null, null, null, null);
        // Clicking position 1 of the main screen's navigation list brings up the list that
        // android.R.id.list then holds.
        BirthdayReminderActivity activity =
                Robolectric.buildActivity(BirthdayReminderActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, 1, 1);
        idle();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());

        View[] rows = new View[4];
        String[] names = new String[4];
        for (int i = 0; i < 4; i++) {
            rows[i] = adapter.getView(i, null, list);
            names[i] = text(rows[i], R.id.name);
        }
        // By next birthday; the provider's name order stays within a day.
        assertArrayEquals(new String[] { "Ben", "Ann", "Cid", "Dee" }, names);
        // There are three sections, one for each distinct day: 1, 3 and 10 days ahead.
        assertEquals(3, ((BirthdayAdapter) adapter).getSections().length);
        String title = new SimpleDateFormat("MMM\nd", Locale.getDefault()).format(inDays(3).getTime());
        // The second row opens the three-day group, so it carries that day's header, formatted as
        // MMM, a newline, then d. The third row falls on the same day and hides its header.
        assertEquals(title, text(rows[1], R.id.item_header));
        assertEquals(View.GONE, rows[2].findViewById(R.id.item_header).getVisibility());
        // One day left reads D-1. The age is the year of that birthday minus 1992, for example 38
        // when it falls in 2030.
        assertEquals("D-1", text(rows[0], R.id.days_left));
        assertTrue(text(rows[0], R.id.date).endsWith("turns " + (inDays(1).get(Calendar.YEAR) - 1992)));

        assertTrue(((ImageView) rows[0].findViewById(R.id.photo)).getDrawable()
                instanceof ContactPhotoManager.LetterTileDrawable);
        // the contacts table's letter tile colour arrays are found by its numbers
        assertEquals(0xFFDB4437, activity.getResources()
                .obtainTypedArray(LetterTileColorIds.letter_tile_colors).getColor(0, 0));
        ImageView photo = (ImageView) rows[1].findViewById(R.id.photo);
        // The photo arrives from another thread, so the loop polls up to 300 times with 10 ms
        // sleeps, about three seconds. Each round idles the looper so a posted result can reach
        // the view.
        for (int i = 0; i < 300 && !(photo.getDrawable() instanceof RoundedBitmapDrawable); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(photo.getDrawable() instanceof RoundedBitmapDrawable);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS);
        // The click passes the row id. The profile intent carries it both as the last segment of
        // the data Uri and as an int _id extra.
        list.performItemClick(rows[0], 0, ben);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(BirthdayProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(BirthdaysContract.birthdaysUri + "/" + ben, profile.getDataString());
        assertEquals(ben, profile.getIntExtra("_id", -1));
    }

    @Test
    public void friendsRequestsListsPeopleWithoutDateByInitialAndOpenTheEditor() {
        // Four rows have no date; the dated one is removed by the WHERE argument, leaving four in
        // the adapter.
        insert("bob", null, null, null, null);
        insert("김철수", null, null, "ㄱㅊㅅ", null);
        insert("Anna", null, null, null, "anna@example.com");
        long al = insert("Al", null, null, null, null);
        insert("Zed", 5, null, null, null);
        Bundle args = new Bundle();
        args.putString("WHERE", "date_of_birth is null");
        Activity activity = host(new AcquaintancesListFragment(), args);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        // By initial, case aside; a Korean name by its initial consonant.
        assertArrayEquals(new Object[] { "A", "B", "ㄱ" },
                ((AcquaintancesListFragment.AcquaintanceAdapter) adapter).getSections());
        // Position 1 shares the initial A with position 0, so its header is hidden.
        View row = adapter.getView(1, null, list);
        assertEquals("Anna", text(row, R.id.name));
        assertEquals(View.GONE, row.findViewById(R.id.item_header).getVisibility());
        row.findViewById(R.id.ask_birthday).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:anna@example.com", ask.getDataString());
        assertEquals(activity.getString(StringResourceIds.default_birthday_request_message),
                ask.getStringExtra(Intent.EXTRA_TEXT));

        // The click passes 0 as the id, yet the editor's _id is expected to equal the first row's
        // id, so it comes from the row at that position.
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditBirthdayActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(al, edit.getIntExtra("_id", -1));
    }

    /**
     * Contacts with the permission refused: a device's query handler catches the refusal and
     * completes with no cursor, as this provider answers.
     */
    public static class RefusedContacts extends ContactsProvider {
        /**
         * Answers every query with null, whatever the Uri, projection or selection.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            return null;
        }
    }

    @Test
    public void friendsListLoadsWhenTheContactsPermissionIsRefused() {
        // This provider is registered over the one from setUp, so every contacts lookup the list
        // makes gets null.
        Robolectric.setupContentProvider(RefusedContacts.class, ContactsContract.AUTHORITY);
        insert("Ann", 3, null, null, null);
        BirthdayReminderActivity activity =
                Robolectric.buildActivity(BirthdayReminderActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, 1, 1);
        idle();
        // The birthday still appears, so a null contacts cursor does not stop the list from
        // loading.
        assertEquals(1, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
    }
}
