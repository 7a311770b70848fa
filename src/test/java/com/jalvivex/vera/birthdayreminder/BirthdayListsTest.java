package com.jalvivex.vera.birthdayreminder;

import static com.jalvivex.vera.birthdayreminder.BirthdayCardFragmentTest.host;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Friends requests list, hosted as the main screen creates it. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayListsTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Born in a leap year on the day that comes in that many days. */
    private long insert(String name, Integer inDays, String contactsId, String consonants,
                        String email) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        if (inDays != null) {
            values.put("DATE_OF_BIRTH", new SimpleDateFormat("'1992'MMdd'T000000'", Locale.US)
                    .format(inDays(inDays).getTime()));
        }
        values.put("HAS_YEAR", 1);
        values.put("TYPE", 0);
        values.put("CONTACTS_ID", contactsId);
        values.put("KOREAN_CONSONANTS", consonants);
        values.put("EMAIL", email);
        return ContentUris.parseId(resolver.insert(BirthdaysContract.birthdaysUri, values));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void friendsRequestsListsPeopleWithoutDateByInitialAndOpenTheEditor() {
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
        View row = adapter.getView(1, null, list);
        assertEquals("Anna", text(row, R.id.name));
        assertEquals(View.GONE, row.findViewById(R.id.item_header).getVisibility());
        row.findViewById(R.id.ask_birthday).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:anna@example.com", ask.getDataString());
        assertEquals(activity.getString(StringResourceIds.default_birthday_request_message),
                ask.getStringExtra(Intent.EXTRA_TEXT));

        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditBirthdayActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(al, edit.getIntExtra("_id", -1));
    }
}
