/*
 * Drives the launcher activity through Robolectric with contacts registered and readable, then
 * checks what each user action leaves on screen or starts. Every test begins with start(), which
 * builds the activity through its full setup and then drains the main looper. Each UI helper also
 * drains the looper, so posted fragment changes land before the assertions run. The drawer,
 * toolbar title and container fragment are read back through small helpers. Month titles are
 * compared against DateUtils formatting of the same instant rather than fixed strings. Purchase
 * answers are reset before and after every test, so a paid answer never reaches the next test.
 */
package com.jalvivex.vera.birthdayreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.widget.ListView;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarUtils;
import com.android.calendar.month.MonthByWeekFragment;
import com.android.providers.contacts.ContactsProvider;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The launcher screen as the launcher starts it: drawer, add button, menu and first-use dialog. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayReminderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced on each start() and after recreate(), since the old instance is gone after a
     * recreate or destroy.
     */
    private ActivityController<BirthdayReminderActivity> controller;
    private BirthdayReminderActivity activity;

    @Before
    public void setUp() {
        TestClock.syncToNow();
        // Purchases are answered as unpaid unless a test switches them, so every test starts from
        // the free case.
        PremiumUpgradeManager.answerPurchases(false);
        // Registers ContactsProvider under the contacts authority so the activity's contact
        // queries reach it, and grants both contact permissions so those calls are not refused.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
    }

    @After
    public void tearDown() {
        // Resets any paid answer a test switched on, so it cannot leak into the next test.
        PremiumUpgradeManager.answerPurchases(false);
    }

    private void start(Intent intent) {
        // setup() runs create, start, post-create, resume and visible in order; the idle
        // afterwards runs work the activity posted to the main looper during those steps, such as
        // fragment transactions.
        controller = Robolectric.buildActivity(BirthdayReminderActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private void start() {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static void idle() {
        // Runs every task already due on the main looper; delayed tasks not yet due stay queued,
        // which is why the refresh test advances the looper clock separately.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment content() {
        // The fragment currently attached to the shared container, which each drawer entry
        // replaces.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private String title() {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * Month and year without the day, the form the toolbar title is checked against for the month
     * view, so comparisons hold in whatever locale the test runs under.
     */
    private String monthTitle(long millis) {
        return DateUtils.formatDateTime(app, millis, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    private void selectDrawerEntry(int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.list);
        // Clicks by position with no item view, passing an id equal to the position.
        drawer.performItemClick(null, position, position);
        idle();
    }

    private void clickMenuItem(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /**
     * Month is zero-based as in Time.set, so millis(2001, 2, 15) is 15 March 2001 at midnight;
     * normalize(true) returns that instant ignoring the DST flag.
     */
    private static long millis(int year, int month, int day) {
        Time time = new Time();
        time.set(day, month, year);
        return time.normalize(true);
    }

    private void drainStartedServices() {
        // Pops queued started-service intents until none remain, so a later getNextStartedService
        // sees only what the next action starts.
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }

    @Test
    public void drawerEntriesSwitchContentAndTitle() {
        start();
        ListView drawer = (ListView) activity.findViewById(R.id.list);
        // Four entries: Calendar plus the three lists checked in the loop below.
        assertEquals(4, drawer.getCount());
        assertEquals("Calendar", drawer.getItemAtPosition(0));
        assertTrue(content() instanceof MonthByWeekFragment);
        // The calendar opens on the current month, titled by month and year rather than by its
        // drawer label.
        assertEquals(monthTitle(System.currentTimeMillis()), title());

        // Index 0 is unused so both arrays are indexed by drawer position; entry 0 is checked
        // separately because its title is the month, not its label.
        String[] titles = {null, "Friends", "Friends requests", "Recent"};
        Class<?>[] contents = {null, BirthdaysListFragment.class, AcquaintancesListFragment.class,
                BirthdayCardFragment.class};
        for (int position = 1; position < 4; position++) {
            selectDrawerEntry(position);
            assertEquals(titles[position], drawer.getItemAtPosition(position));
            assertEquals(titles[position], title());
            assertEquals(contents[position], content().getClass());
        }
        // Returning to entry 0 must rebuild the month view and restore the month title.
        selectDrawerEntry(0);
        assertTrue(content() instanceof MonthByWeekFragment);
        assertEquals(monthTitle(System.currentTimeMillis()), title());
    }

    @Test
    public void recreatedOnAListKeepsItsTitle() {
        start();
        selectDrawerEntry(2);
        // recreate() replaces the instance, so the field is re-read and the looper drained before
        // checking the state restored into it.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("Friends requests", title());
        assertTrue(content() instanceof AcquaintancesListFragment);

        // a range chosen in the settings meanwhile is taken by the next month view
        CalendarUtils.getPrefs(app).edit().putInt("preference_customViewType", 14).commit();
        selectDrawerEntry(0);
        assertEquals(2, content().getArguments().getInt("numWeek"));
    }

    @Test
    public void selectedTimeExtraOpensTheMonthOfThatDay() {
        long march2001 = millis(2001, 2, 15);
        start(new Intent(app, BirthdayReminderActivity.class).putExtra("selectedTime", march2001));
        // The extra sets the shared CalendarController's time exactly, and the title shows that
        // month.
        assertEquals(march2001, CalendarController.getInstance(activity).getTime());
        assertEquals(monthTitle(march2001), title());
    }

    @Test
    public void floatingButtonOpensTheEditor() {
        start();
        activity.findViewById(R.id.fab).performClick();
        // The floating button starts the editor as a plain activity; only its target class is
        // checked.
        assertEquals(EditBirthdayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todayMovesTheCalendarBackToToday() {
        start();
        CalendarController calendar = CalendarController.getInstance(activity);
        Time march2001 = new Time();
        march2001.set(millis(2001, 2, 15));
        // Moves the shared controller to March 2001 first, so Today has a change to undo.
        calendar.goTo(activity, 32L, march2001, march2001, -1L, 0);
        idle();
        assertEquals(monthTitle(march2001.toMillis(true)), title());
        clickMenuItem(R.id.action_today);
        // Compared by month title rather than exact millis, because Today and the test read the
        // clock at different instants.
        assertEquals(monthTitle(System.currentTimeMillis()), monthTitle(calendar.getTime()));
        assertEquals(monthTitle(System.currentTimeMillis()), title());
    }

    @Test
    public void goToMovesTheCalendarToThePickedDay() {
        start();
        CalendarController calendar = CalendarController.getInstance(activity);
        clickMenuItem(R.id.go_to);
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager()
                .findFragmentByTag("gotodatePickerDialogFragment");
        // Month is zero-based here: 6 selects July, which the formatted check below reads as
        // 2003-07-20.
        picker.onDayOfMonthSelected(2003, 6, 20);
        // The controller's time is checked only after OK is pressed and the looper drained.
        picker.getDialog().findViewById(R.id.ok).performClick();
        idle();
        Time shown = new Time();
        shown.set(calendar.getTime());
        assertEquals("2003-07-20", shown.format("%Y-%m-%d"));
        assertEquals(monthTitle(calendar.getTime()), title());
    }

    @Test
    public void customViewChoosesTheWeeksShown() {
        start();
        clickMenuItem(R.id.custom_view);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView lengths = dialog.getListView();
        assertEquals(app.getResources().getStringArray(R.array.custom_view_types).length,
                lengths.getCount());
        // Position 6 is the choice checked when no preference has been saved.
        assertEquals(6, lengths.getCheckedItemPosition());
        // Position 3 stores 14, which the month view turns into numWeek 2.
        lengths.performItemClick(null, 3, 3);
        idle();
        assertEquals(14, CalendarUtils.getPrefs(app).getInt("preference_customViewType", 0));
        assertEquals(2, content().getArguments().getInt("numWeek"));

        // a range shorter than a week shows one week
        clickMenuItem(R.id.custom_view);
        // Choosing position 0 rebuilds the month view with numWeek 1.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(1, content().getArguments().getInt("numWeek"));
    }

    @Test
    public void settingsOpensTheSettings() {
        start();
        clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshSpinsAndSyncsTheContacts() {
        start();
        // Launch may already have started services; draining them makes the next assertion see the
        // one refresh starts.
        drainStartedServices();
        clickMenuItem(R.id.action_refresh);
        SwipeRefreshLayout spinner =
                (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
        assertTrue(spinner.isRefreshing());
        assertEquals(BirthdaySyncService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The spinner is stopped by delayed main-looper work; advancing the looper clock by five
        // seconds runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void upgradeStaysOfferedUntilPaid() {
        start();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        clickMenuItem(R.id.action_upgrade);
        // An unpaid answer leaves the upgrade item shown and the ad-free flag unset.
        assertTrue(toolbar.getMenu().findItem(R.id.action_upgrade).isVisible());
        assertFalse(CalendarUtils.isAdFreePurchased(app));

        // With a paid answer, the same click hides the item, sets the flag and sends the purchase
        // broadcast, the first broadcast of the test.
        PremiumUpgradeManager.answerPurchases(true);
        clickMenuItem(R.id.action_upgrade);
        assertFalse(toolbar.getMenu().findItem(R.id.action_upgrade).isVisible());
        assertTrue(CalendarUtils.isAdFreePurchased(app));
        assertEquals("com.example.vera.birthdayreminder.PREMIUM_VERSION_PURCHASED",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void firstStartShowsTheFirstUseDialogOnce() {
        start();
        assertEquals(1, firstUseDialogs());
        // The first instance is fully destroyed before the second start, so only state kept
        // outside the activity carries over.
        controller.pause().stop().destroy();
        // Clears the recorded dialog list so the second count sees only dialogs shown by the
        // second start.
        ShadowDialog.reset();
        start();
        assertEquals(0, firstUseDialogs());
    }

    private int firstUseDialogs() {
        // Counts only dialogs titled Change Log; other dialogs shown at launch are ignored.
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("Change Log".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                count++;
            }
        }
        return count;
    }
}
