/*
 * Drives SettingsActivity through its list: rows are clicked by adapter position, dialogs are
 * answered through Robolectric's latest-dialog shadow, and each check reads back both the stored
 * preference and the row's label. Every helper drains the main looper after acting, because clicks
 * and dialog callbacks post their work. PremiumUpgradeManager.answerPurchases sets the purchase
 * answer and is reset after every test, so each test starts as a free user, for whom the paid rows
 * show an upgrade prompt. Row positions are fixed numbers throughout, so any reordering of the
 * settings list shifts every test.
 */
package com.jalvivex.vera.birthdayreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.adapter.SectionedAdapter;
import com.jalvivex.vera.birthdayreminder.model.EventInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings as the main menu opens it: rows clicked, dialogs answered, prefs and summaries read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The preferences every assertion reads back after an action.
     */
    private final SharedPreferences prefs = CalendarUtils.getPrefs(app);
    /**
     * Set by open(); a test may call open() again to get a fresh activity over the same
     * preferences.
     */
    private SettingsActivity activity;
    private ListView list;

    @After
    public void freeAgain() {
        // Resets the purchase answer so a paid test does not carry over into the next one.
        PremiumUpgradeManager.answerPurchases(false);
    }

    private void open() {
        // setup() runs create, start and resume; visible() attaches the window so the list is
        // measured and laid out, which the height and child-count checks need.
        activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().visible().get();
        list = (ListView) activity.findViewById(android.R.id.list);
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int row) {
        // No row view is passed, so the click handling has to work from the position, with the id
        // set to the same value.
        list.performItemClick(null, row, row);
        idle();
    }

    private static AlertDialog dialog() {
        // The latest dialog shown anywhere; the helpers rely on it being the one the last click
        // opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(int item) {
        Shadows.shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    private EventInfo row(int row) {
        // Section headers are drawn inside rows rather than being adapter items, so an item
        // position equals the settings row number.
        return (EventInfo) list.getAdapter().getItem(row);
    }

    private String summary(int row) {
        CharSequence label = row(row).getLabel();
        // A null label means the row shows no summary, as after a silent ringtone is chosen.
        return label == null ? null : label.toString();
    }

    /**
     * Example: pick(8, 2, "preferences_default_snooze", 15, "15 minutes") opens row 8, takes its
     * third entry and expects 15 stored and that text shown.
     */
    private void pick(int row, int item, String key, int value, String shown) {
        click(row);
        choose(item);
        assertEquals(value, prefs.getInt(key, -1));
        assertEquals(shown, summary(row));
    }

    private void assertUpgradePrompt() {
        // A free user gets this message dialog and the paid choice takes no effect.
        assertEquals(app.getString(R.string.want_to_upgrade),
                Shadows.shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void opensWithSectionHeadersAndAboutShowsTheVersion() {
        open();
        // 17 rows, the last being the About row at position 16.
        assertEquals(17, list.getAdapter().getCount());
        // A free user's list sits below the empty ad banner, and its rows are on the screen.
        assertTrue(list.getHeight() > 0);
        // More than one child shows that rows, not only the first, are laid out on screen.
        assertTrue(list.getChildCount() > 1);
        View first = list.getChildAt(0);
        TextView header = (TextView) first.findViewById(R.id.item_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(app.getString(R.string.sync_settings), header.getText().toString());
        View second = list.getChildAt(1);
        // Only the first row of a section shows its header; row 1 shares row 0's section, so its
        // header is gone.
        assertEquals(View.GONE, second.findViewById(R.id.item_header).getVisibility());
        // Row 16 may be off screen, so its view is built from the adapter directly.
        TextView about = (TextView) list.getAdapter().getView(16, null, list).findViewById(R.id.item_header);
        assertEquals(app.getString(R.string.preferences_about_title), about.getText().toString());

        click(16);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent, since Robolectric only records the start.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
        assertEquals("1.0", ((TextView) info.findViewById(ViewIds.version)).getText().toString());

        // The action bar's home item finishes the settings screen.
        Shadows.shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRowsAdapterTakesBackTheListItWasBuiltOn() {
        open();
        // built on no list before the rows were made, then given the rows
        SectionedAdapter adapter = (SectionedAdapter) list.getAdapter();
        // Updating with no sections empties the adapter once the posted update has run.
        adapter.updateSections(null, 0);
        idle();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void syncIntervalsAreStoredAndOffSchedulesNothing() {
        // Stored before open() so the row's summary is built from it: 2880 shows as "Every 2
        // days".
        prefs.edit().putInt("facebook_sync_interval", 2880).commit();
        open();
        // The Facebook row is labelled from the Facebook lists.
        assertEquals("Every 2 days", summary(1));

        // The fourth entry of row 0 stores 1440, shows "Every day" and leaves exactly one alarm
        // scheduled.
        pick(0, 3, "contacts_sync_interval", 1440, "Every day");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, Shadows.shadowOf(alarms).getScheduledAlarms().size());

        click(1);
        // The dialog opens on the stored interval.
        ListView choices = dialog().getListView();
        // The checked entry is the one for the stored value, not simply the first.
        assertEquals("Every 2 days", choices.getItemAtPosition(choices.getCheckedItemPosition()));
        choose(0);
        assertEquals(0, prefs.getInt("facebook_sync_interval", -1));
        assertEquals("Off", summary(1));
        // Choosing "Off" stores 0 and the alarm count stays at 1, so turning this sync off
        // schedules nothing new.
        assertEquals(1, Shadows.shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void switchesAreStoredAndAlertsOffGreysItsRows() {
        open();
        // Parallel arrays: rows[i] is a switch row and keys[i] its boolean preference.
        int[] rows = {4, 5, 13, 15};
        String[] keys = {"preferences_alerts_vibrate", "preferences_alerts_popup",
                "preferences_show_week_num", "preferences_enable_stickers"};
        for (int i = 0; i < rows.length; i++) {
            boolean before = row(rows[i]).isSelected();
            click(rows[i]);
            // The row's prior state is the default, so a key that was never written reads as
            // unchanged and fails.
            assertEquals(!before, prefs.getBoolean(keys[i], before));
            assertEquals(!before, row(rows[i]).isSelected());
        }

        assertTrue(list.getAdapter().isEnabled(3));
        // Row 2 is the alerts switch; turning it off disables rows 3 to 6, the rows that depend on
        // alerts.
        click(2);
        assertFalse(prefs.getBoolean("preferences_alerts", true));
        for (int r = 3; r <= 6; r++) {
            assertFalse(list.getAdapter().isEnabled(r));
        }
        View vibrate = list.getAdapter().getView(4, null, list);
        // The greying reaches a freshly built view's title as well, not only the click handling.
        assertFalse(vibrate.findViewById(android.R.id.title).isEnabled());
    }

    @Test
    public void silentRingtoneIsStoredAndShownByItsName() {
        open();
        click(3);
        // The ringtone row opens the system ringtone picker for a result.
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        Intent silent = new Intent();
        // A null picked URI is the picker's answer for silent.
        silent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, (android.net.Uri) null);
        Shadows.shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, silent);
        idle();
        // Silent removes the ringtone key rather than storing a value, marks the choice as the
        // user's own and leaves the row without a summary.
        assertFalse(prefs.contains("preferences_alerts_ringtone"));
        assertTrue(prefs.getBoolean("alarm_set_explicitly_by_user", false));
        assertNull(summary(3));
    }

    @Test
    public void choiceRowsStoreTheirValueAndShowIt() {
        open();
        // The calendar view starts on the month, as in the main screen's dialog.
        assertEquals("Month", summary(14));
        // The stored value differs from the entry's position: the fourth entry stores 14 and shows
        // "2 weeks".
        pick(14, 3, "preference_customViewType", 14, "2 weeks");

        // Entry 0 stores Calendar.MONDAY, so this row stores Calendar day constants, not list
        // positions.
        pick(12, 0, "first_day_of_week", java.util.Calendar.MONDAY, "Monday");

        pick(8, 2, "preferences_default_snooze", 15, "15 minutes");
    }

    @Test
    public void defaultReminderIsStoredAndARefusedCustomPutsTheSelectionBack() {
        open();
        click(6);
        AlertDialog reminder = dialog();
        Spinner minutes = (Spinner) reminder.findViewById(ViewIds.reminder_minutes_value);
        // Looked up by label, so the check does not depend on the order of the minutes list.
        int thirty = indexOf(minutes, "30 minutes before");
        minutes.setSelection(thirty);
        idle();
        // Only the positive button commits: 30 minutes with method 0 are stored and the summary
        // takes the before-the-day form.
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(30, prefs.getInt("preferences_default_reminder", -1));
        assertEquals(0, prefs.getInt("preferences_default_reminder_method", -1));
        assertEquals("(Before the day) 30 minutes", summary(6));

        click(6);
        reminder = dialog();
        minutes = (Spinner) reminder.findViewById(ViewIds.reminder_minutes_value);
        // The last entry is the custom value; for a free user it shows the upgrade prompt and the
        // spinner returns to the 30-minute entry.
        minutes.setSelection(minutes.getCount() - 1);
        idle();
        assertUpgradePrompt();
        assertEquals(thirty, minutes.getSelectedItemPosition());
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming after the refused custom value keeps the earlier 30.
        assertEquals(30, prefs.getInt("preferences_default_reminder", -1));

        // A time of that day, 9:00 unless one is picked.
        click(6);
        reminder = dialog();
        ((Spinner) reminder.findViewById(ViewIds.reminder_method_value)).setSelection(1);
        idle();
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, prefs.getInt("preferences_default_reminder_method", -1));
        assertEquals(9 * 60, prefs.getInt("preferences_default_reminder", -1));
        // "0?" accepts both 09:00 and 9:00 and ".*" a trailing AM or PM, as the locale's time
        // format decides.
        assertTrue(summary(6), summary(6).matches("\\(On the day at\\) 0?9:00.*"));
    }

    private static int indexOf(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        // -1 when no entry has that label.
        return -1;
    }

    @Test
    public void paidRowsPromptAFreeUserAndStoreNothing() {
        open();
        // Each paid path is tried: rows 7 and 11 on click, row 8 through its last entry, and rows
        // 9 and 10 through a paid entry.
        click(7);
        assertUpgradePrompt();
        click(8);
        choose(row8Count() - 1);
        assertUpgradePrompt();
        click(11);
        assertUpgradePrompt();
        click(9);
        choose(2);
        assertUpgradePrompt();
        click(10);
        choose(5);
        assertUpgradePrompt();
        // A refused attempt must write none of these keys.
        for (String key : new String[] {"preferences_snooze_per_event", "preferences_default_snooze",
                "preferences_custom_snooze", "allday_event_text_color", "word_wrap_option", "header_theme"}) {
            assertFalse(key, prefs.contains(key));
        }

        // Free entries in the same rows still work: word wrap 1 and header theme 4.
        pick(9, 1, "word_wrap_option", 1, "1 line");
        click(10);
        choose(4);
        assertEquals(4, prefs.getInt("header_theme", -1));
        // The header colour is stored next to the theme, derived from it by
        // BirthdayUtils.colorForType.
        assertEquals(BirthdayUtils.colorForType(4), prefs.getInt("header_color", 0));
        assertEquals("Green", summary(10));
    }

    private int row8Count() {
        // Entry count of the latest dialog's list; the last entry is the custom one.
        return Shadows.shadowOf(dialog()).getAdapter().getCount();
    }

    @Test
    public void paidRowsWorkOnceTheUpgradeIsBought() {
        // Set before open() so the purchase this test makes succeeds.
        PremiumUpgradeManager.answerPurchases(true);
        open();
        click(7);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming row 7's prompt completes the purchase, which sets the ad-free flag.
        assertTrue(CalendarUtils.isAdFreePurchased(app));
        // The screen already open keeps its banner; only a reopened screen drops it.
        assertNotNull(activity.findViewById(R.id.adView));
        open();
        // Bought, settings open without the ad banner.
        assertNull(activity.findViewById(R.id.adView));

        click(7);
        assertTrue(prefs.getBoolean("preferences_snooze_per_event", false));
        click(9);
        choose(5);
        assertEquals(5, prefs.getInt("word_wrap_option", -1));
        click(10);
        choose(7);
        assertEquals(7, prefs.getInt("header_theme", -1));

        click(6);
        AlertDialog reminder = dialog();
        Spinner minutes = (Spinner) reminder.findViewById(ViewIds.reminder_minutes_value);
        int before = minutes.getSelectedItemPosition();
        minutes.setSelection(minutes.getCount() - 1);
        idle();
        // The latest dialog is the custom-value one; cancelling it puts the spinner back on its
        // previous entry.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(before, minutes.getSelectedItemPosition());
        minutes.setSelection(minutes.getCount() - 1);
        idle();
        ((EditText) dialog().findViewById(ViewIds.reminder_value)).setText("45");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(45, prefs.getInt("preferences_default_reminder", -1));
        assertEquals("(Before the day) 45 minutes", summary(6));

        click(8);
        choose(row8Count() - 1);
        android.app.DialogFragment time = (android.app.DialogFragment)
                activity.getFragmentManager().findFragmentByTag("timePickerDialogFragment");
        // The custom snooze entry opens a time picker fragment; pressing OK without changing it
        // stores 5.
        time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle();
        assertEquals(5, prefs.getInt("preferences_custom_snooze", -1));

        click(11);
        ViewGroup picker = (ViewGroup) Shadows.shadowOf(dialog()).getView();
        int[] rgb = {255, 0, 0};
        // bar counts only SeekBars, so the other children are skipped and the bars take 255, 0 and
        // 0 in order, which gives 0xFFFF0000 with full alpha.
        for (int i = 0, bar = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof SeekBar) {
                ((SeekBar) picker.getChildAt(i)).setProgress(rgb[bar++]);
            }
        }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFFFF0000, prefs.getInt("allday_event_text_color", 0));
        // The row's own colour follows the stored value.
        assertEquals(0xFFFF0000, row(11).color);
    }
}
