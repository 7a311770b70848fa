/*
 * Opens the profile screen the way the list does, with the birthday's Uri and an int _id extra,
 * over rows inserted through the provider. It checks the title, the letter tile, the entry cards
 * and the intents the entries and the edit menu start. It also checks that the screen reloads
 * after an edit or a delete, and that a contact photo loads after an import. AsyncTask work runs
 * inline and each open idles the main looper, so the loaded profile is on screen before the
 * assertions run. The stored birthday is always tomorrow, 32 years back, so the age and dates are
 * known without a fixed clock.
 */
package com.jalvivex.vera.birthdayreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.common.ContactPhotoManager;
import com.android.providers.contacts.ContactsProvider;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The profile screen as the list opens it, on birthdays stored through the provider. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayProfileActivityTest {
    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Millis of tomorrow's date, computed once per test; the stored birthday, its formatted date
     * and the calendar Uri all derive from it.
     */
    private long tomorrow;

    @Before
    public void setUp() {
        TestClock.syncToNow();
        // the loader's background work runs at once; its result waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Time time = new Time();
        time.setToNow();
        // monthDay + 1 can run past the month's end. normalize rolls it over, so day 32 of one
        // month becomes the 1st of the next, across a year end as well.
        time.set(time.monthDay + 1, time.month, time.year);
        tomorrow = time.normalize(true);
    }

    /** A birthday tomorrow, 32 years ago (a multiple of 4 keeps February 29). */
    private int insertBirthday(String name, String facebookId) {
        Time birth = new Time();
        birth.set(tomorrow);
        // The age turned tomorrow is therefore 32.
        birth.year -= 32;
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        // format2445 gives yyyyMMddTHHmmss, so characters 4 to 7 are the MMdd used for
        // MONTH_AND_DATE.
        values.put("DATE_OF_BIRTH", birth.format2445());
        values.put("MONTH_AND_DATE", birth.format2445().substring(4, 8));
        values.put("HAS_YEAR", 1);
        values.put("IS_LUNAR_YEAR", 0);
        // A friend id marks the row as type 1; without one the row is type 0.
        values.put("TYPE", facebookId == null ? 0 : 1);
        values.put("FACEBOOK_ID", facebookId);
        // The id is narrowed to int because the screens read _id with getIntExtra.
        return (int) ContentUris.parseId(resolver.insert(BirthdaysContract.birthdaysUri, values));
    }

    private ActivityController<BirthdayProfileActivity> open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                BirthdayProfileActivity.class);
        intent.setData(ContentUris.withAppendedId(BirthdaysContract.birthdaysUri, id));
        intent.putExtra("_id", id);
        intent.putExtra("android.provider.extra.MODE", 4);
        ActivityController<BirthdayProfileActivity> controller =
                Robolectric.buildActivity(BirthdayProfileActivity.class, intent).setup();
        // Idling after setup delivers the loader's result, so the profile is filled in when open
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(BirthdayProfileActivity activity) {
        return ((TextView) activity.findViewById(R.id.large_title)).getText().toString();
    }

    /** Every entry row of every card, in order. */
    private static List<View> entries(BirthdayProfileActivity activity) {
        List<View> rows = new ArrayList<>();
        // card_container holds one view per card, and each card's direct children are its entry
        // rows.
        ViewGroup cards = (ViewGroup) activity.findViewById(R.id.card_container);
        for (int c = 0; c < cards.getChildCount(); c++) {
            ViewGroup card = (ViewGroup) cards.getChildAt(c);
            for (int e = 0; e < card.getChildCount(); e++) {
                rows.add(card.getChildAt(e));
            }
        }
        return rows;
    }

    @Test
    public void showsTheNameAndTheBirthdayWithDateAndAge() {
        BirthdayProfileActivity activity = open(insertBirthday("Ann", null)).get();

        assertEquals("Ann", title(activity));
        ImageView photo = (ImageView) activity.findViewById(R.id.photo);
        // No photo is linked, so the tile shows the first letter of the name.
        assertEquals("A", ((ContactPhotoManager.LetterTileDrawable) photo.getDrawable()).letter);
        List<View> rows = entries(activity);
        assertEquals(1, rows.size());
        assertEquals("Birthday", text(rows.get(0), R.id.header));
        // The sub-header shows the age reached on the coming birthday.
        assertEquals("32", text(rows.get(0), R.id.sub_header));
        assertEquals(DateUtils.formatDateRange(activity, tomorrow, tomorrow,
                DateUtils.FORMAT_SHOW_DATE), text(rows.get(0), R.id.text));
    }

    @Test
    public void theBirthdayEntryOpensTheCalendarAtTheNextBirthday() {
        BirthdayProfileActivity activity = open(insertBirthday("Ann", null)).get();

        entries(activity).get(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The calendar opens at the next birthday's millis, tomorrow here, as
        // CONTENT_URI/time/millis.
        assertEquals(CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                .appendPath(String.valueOf(tomorrow)).build(), started.getData());
    }

    @Test
    public void aFacebookFriendGetsTheMessageAndVisitEntries() {
        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "com.facebook.orca";
        messenger.activityInfo.name = "com.facebook.orca.Messages";
        // Makes the friend's messaging intent resolvable, so the profile can offer the message
        // entry; with it registered there are three rows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/1234")), messenger);

        BirthdayProfileActivity activity = open(insertBirthday("Ben", "1234")).get();

        List<View> rows = entries(activity);
        assertEquals(3, rows.size());
        assertEquals("Send a message", text(rows.get(1), R.id.header));
        assertEquals("Visit on Facebook", text(rows.get(2), R.id.header));
        rows.get(2).performClick();
        // The visit entry opens the web profile built from the friend id.
        assertEquals(Uri.parse("http://www.facebook.com/1234"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void theEditMenuOpensTheEditorAndTheProfileShowsTheChange() {
        int id = insertBirthday("Ann", null);
        ActivityController<BirthdayProfileActivity> controller = open(id);
        BirthdayProfileActivity activity = controller.get();

        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        // The intent is read from the for-result queue because the edit menu starts the editor for
        // a result.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditBirthdayActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getIntExtra("_id", -1));

        // the editor covers the profile while it saves the change
        controller.pause().stop();
        ContentValues values = new ContentValues();
        values.put("NAME", "Anna");
        // The name changes while the profile is stopped, so the new title has to appear through
        // the restart and the idle that follows.
        resolver.update(ContentUris.withAppendedId(BirthdaysContract.birthdaysUri, id), values,
                null, null);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Anna", title(activity));
    }

    @Test
    public void aBirthdayNotFoundIsToldAndOneDeletedWhileShownClosesTheScreen() {
        // Id 999 is expected to match no row, so the load finds nothing and a toast is shown.
        open(999);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalidContactMessage),
                ShadowToast.getTextOfLatestToast());

        int id = insertBirthday("Ann", null);
        BirthdayProfileActivity activity = open(id).get();
        resolver.delete(ContentUris.withAppendedId(BirthdaysContract.birthdaysUri, id), null, null);
        // Deleting the shown row and idling lets the profile see the change and finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anImportedContactShowsItsPhotoAsTheFriendsListDoes() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The real Contacts provider, the granted permissions and the photo row are all in place
        // before the main screen starts, so the import has a contact with a photo to read.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_SMS);
        // The value addContact returns is used as the raw contact id for the photo row.
        BirthdayListsTest.addPhoto(resolver,
                BirthdaySyncServiceTest.addContact(resolver, "Cleo", "1990-05-20"));

        // The first start asks for the import; the Friends list opens the profile.
        BirthdayReminderActivity main = Robolectric.buildActivity(BirthdayReminderActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Other services may be started first; they are skipped until the sync service's intent
        // comes up, and the loop assumes it is among them.
        Intent sync = shadowOf(app).getNextStartedService();
        while (!sync.getComponent().getClassName().equals(BirthdaySyncService.class.getName())) {
            sync = shadowOf(app).getNextStartedService();
        }
        // onHandleIntent is called directly, so the import finishes on this thread before the list
        // is opened.
        Robolectric.buildService(BirthdaySyncService.class, sync).create().get().onHandleIntent(sync);
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // The clicked id is the adapter's own id for row 0, as a real tap would pass.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        // A started intent is only recorded, so it is replayed into a newly built profile
        // activity.
        BirthdayProfileActivity activity = Robolectric.buildActivity(BirthdayProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("Cleo", title(activity));
        ImageView view = (ImageView) activity.findViewById(R.id.photo);
        // The same polling as in the list test: up to 300 rounds of 10 ms, idling each time, until
        // the photo bitmap arrives.
        for (int i = 0; i < 300 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }
}
