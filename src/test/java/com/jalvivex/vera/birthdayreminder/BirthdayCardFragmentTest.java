/*
 * Hosts the card fragment on its own, with a selection that keeps only birthdays flagged for the
 * recent list. It then checks the single card's name, its letter-tile photo and its hidden wish
 * actions. It also checks that the email action starts a mailto view carrying the default birthday
 * message. Rows go in through the app's content resolver, and the fragment reads its filter from
 * the WHERE and type arguments.
 */
package com.jalvivex.vera.birthdayreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.common.ContactPhotoManager;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Recent entry: BirthdayCardFragment hosted as the main screen creates it. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayCardFragmentTest {

    static void insert(String name, String dateOfBirth, int showRecent, String phone, String email) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("DATE_OF_BIRTH", dateOfBirth);
        // MONTH_AND_DATE is characters 4 to 7 of the yyyyMMddTHHmmss date, that is its MMdd part,
        // and it stays null when the date is null.
        values.put("MONTH_AND_DATE", dateOfBirth == null ? null : dateOfBirth.substring(4, 8));
        values.put("HAS_YEAR", 1);
        values.put("IS_LUNAR_YEAR", 0);
        values.put("TYPE", 0);
        values.put("SHOW_RECENT", showRecent);
        values.put("PHONE_NUMBER", phone);
        values.put("EMAIL", email);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(BirthdaysContract.birthdaysUri, values);
    }

    static Activity host(android.app.Fragment fragment, Bundle args) {
        // Arguments are set before the fragment is attached. commitNow adds it to the content
        // frame synchronously, so its list view exists when this returns; BirthdayListsTest reuses
        // this helper.
        fragment.setArguments(args);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void recentBirthdayShowsAsCardWhoseWishActionStartsTheEmail() {
        insert("Ann", "19900301T000000", 1, null, "ann@example.com");
        insert("Ben", "19850401T000000", 0, "5550101", null);
        Bundle args = new Bundle();
        args.putString("WHERE", "date_of_birth is not null and show_recent = 1");
        args.putString("type", "recent");
        Activity activity = host(new BirthdayCardFragment(), args);

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Only the first row has SHOW_RECENT 1, so the second never reaches the adapter.
        assertEquals(1, adapter.getCount());
        View card = adapter.getView(0, null, list);
        assertEquals("Ann", ((TextView) card.findViewById(R.id.name)).getText().toString());
        // No contact is linked, so a letter tile stands in for a photo.
        assertTrue(((ImageView) card.findViewById(R.id.photo)).getDrawable()
                instanceof ContactPhotoManager.LetterTileDrawable);
        // Only the actions the birthday allows are offered.
        assertEquals(View.GONE, card.findViewById(R.id.wish_message).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.wish_facebook).getVisibility());

        card.findViewById(R.id.wish_email).performClick();
        // The click is expected to start the activity at once, and the intent is read back from
        // the shadow's queue of started activities.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mailto:ann@example.com", intent.getDataString());
        assertEquals(activity.getString(StringResourceIds.default_birthday_message),
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
