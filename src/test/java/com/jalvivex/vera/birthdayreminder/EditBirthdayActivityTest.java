/*
 * Opens the birthday editor through Robolectric and changes its fields, dialogs and reminder rows
 * as a user would. It then reads the birthdays and reminders tables to see what leaving the screen
 * saved. New entries start from an empty form with one reminder row; saved ones are opened by
 * their _id and polled until their reminders have loaded. Dialogs are found as the latest one
 * shown, time pickers by their fragment tag, and nested views by a depth-first type search. Paid
 * features depend on PremiumUpgradeManager answers given through the upgrade prompt, and reminder
 * rows are read back ordered by _ID.
 */
package com.jalvivex.vera.birthdayreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;
import com.jalvivex.vera.birthdayreminder.provider.RemindersContract;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor, started as the floating button and the profile start it, saved by leaving. */
@RunWith(RobolectricTestRunner.class)
public class EditBirthdayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private ActivityController<EditBirthdayActivity> controller;
    private EditBirthdayActivity activity;

    @Before
    public void setUp() {
        TestClock.syncToNow();
        PremiumUpgradeManager.answerPurchases(false);
        // Stickers are turned on so the sticker button in the first test opens its picker.
        CalendarUtils.getPrefs(app).edit().putBoolean("preferences_enable_stickers", true).commit();
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(EditBirthdayActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private void openNew() {
        open(new Intent(app, EditBirthdayActivity.class));
    }

    /** As the profile's edit does; waits for the birthday and its reminders to load. */
    private void openSaved(int id) throws InterruptedException {
        // _id is passed as an int, matching what insertBirthday returns.
        open(new Intent(app, EditBirthdayActivity.class).putExtra("_id", id));
        // The birthday loads asynchronously, so this polls up to 200 times, 10 ms apart, draining
        // the looper until the shown reminder rows match the reminder table's count; each test
        // inserts one birthday, so that count is its own.
        for (int i = 0; i < 200 && rows().getChildCount() != count(RemindersContract.remindersUri); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private void leave() {
        // finish() before pause, stop and destroy makes the activity leave as a user exit would,
        // which is when it saves; the idle runs any save posted to the main looper.
        activity.finish();
        controller.pause().stop().destroy();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        // Unchecked cast; a wrong type fails only where the result is used.
        return (T) activity.findViewById(id);
    }

    private LinearLayout rows() {
        return view(ViewIds.reminder_items_container);
    }

    private Spinner spinner(int row, int id) {
        // Reminder row views sit in order inside the container, so row indexes follow the order
        // rows were added.
        return (Spinner) rows().getChildAt(row).findViewById(id);
    }

    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, checking the view itself first and then its children in order; returns the
        // first match, or null if none.
        if (type.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AlertDialog latestDialog() {
        // The most recently shown dialog, cast to AlertDialog for access to its buttons.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private int count(android.net.Uri uri) {
        Cursor c = resolver.query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** The birthday row's NAME, DATE_OF_BIRTH, HAS_YEAR, MESSAGE, ICON. */
    private String[] birthdayRow() {
        // Exactly one birthday is expected in every test that reads it.
        Cursor c = resolver.query(BirthdaysContract.birthdaysUri, BirthdaysContract.detailColumns, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Fixed column positions in detailColumns; they break if that array is reordered.
        String[] row = { c.getString(1), c.getString(2), c.getString(5), c.getString(13), c.getString(16) };
        c.close();
        return row;
    }

    /** "minutes/method" of each reminder row, in stored order. */
    private String reminderRows() {
        // Ordered by _ID, the order in which reminders were inserted.
        Cursor c = resolver.query(RemindersContract.remindersUri, new String[] { "MINUTES", "METHOD" },
                null, null, "_ID");
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getInt(0)).append('/').append(c.getInt(1)).append(' ');
        }
        c.close();
        return rows.toString().trim();
    }

    private int insertBirthday(String name, String date, int hasYear, int minutes, int method) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("DATE_OF_BIRTH", date);
        values.put("HAS_YEAR", hasYear);
        values.put("MESSAGE", "Call her");
        values.put("ICON", "3");
        // The new row's id comes from the insert URI and links the one reminder added below.
        int id = (int) ContentUris.parseId(resolver.insert(BirthdaysContract.birthdaysUri, values));
        values = new ContentValues();
        values.put("BIRTHDAY_ID", id);
        values.put("MINUTES", minutes);
        values.put("METHOD", method);
        resolver.insert(RemindersContract.remindersUri, values);
        return id;
    }

    @Test
    public void newBirthdayWithoutYearIsSavedWithItsTimeOfDayReminder() {
        openNew();
        // A new editor starts with an empty name and one reminder row.
        assertEquals("", ((EditText) view(ViewIds.name)).getText().toString());
        assertEquals(1, rows().getChildCount());

        ((EditText) view(ViewIds.name)).setText("Anna");
        ((EditText) view(ViewIds.description)).setText("Buy flowers");
        ((TextView) view(ViewIds.birthday)).performClick();
        // This is the date dialog opened by clicking the birthday field. Unchecking the year
        // toggle saves the date with year 0000 and HAS_YEAR 0.
        AlertDialog date = latestDialog();
        ((CheckBox) date.findViewById(ViewIds.yearToggle)).setChecked(false);
        ((NumberPicker) date.findViewById(ViewIds.month)).setValue(2);
        ((NumberPicker) date.findViewById(ViewIds.day)).setValue(14);
        // Month picker value 2 is saved as month 03 and day 14 as 14, giving 00000314T000000, so
        // the month picker counts from 0.
        press(date, DialogInterface.BUTTON_POSITIVE);
        // No four-digit run in the shown date means no year is displayed.
        assertFalse(((TextView) view(ViewIds.birthday)).getText().toString().matches(".*\\d{4}.*"));

        view(ViewIds.sticker).performClick();
        idle();
        GridView stickers = find(latestDialog().getWindow().getDecorView(), GridView.class);
        // One grid item per entry in BirthdayUtils.iconIds; item 7 is saved as ICON 7.
        assertEquals(BirthdayUtils.iconIds.length, stickers.getCount());
        stickers.performItemClick(null, 7, 7);
        idle();

        view(ViewIds.profile).performClick();
        // The profile button asks for a picture from the external images URI, expecting a result.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity).getNextStartedActivityForResult().intent.getData());

        // Method position 1 turns the row into a time-of-day reminder whose button tag holds
        // minutes from midnight: 540 is 9:00, and 10:15 becomes 10*60+15 = 615.
        select(spinner(0, ViewIds.reminder_method_value), 1);
        View time = rows().getChildAt(0).findViewById(ViewIds.reminder_time_button);
        assertEquals(540, time.getTag());
        time.performClick();
        idle();
        View picker = ((TimePickerDialog) activity.getFragmentManager()
                .findFragmentByTag("timePickerDialogFragment")).getView();
        find(picker, RadialPickerLayout.class).setTime(10, 15);
        picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle();
        assertEquals(615, time.getTag());
        // Leaving saves the reminder as 615 minutes with method 1.
        leave();

        assertEquals("[Anna, 00000314T000000, 0, Buy flowers, 7]",
                Arrays.toString(birthdayRow()));
        assertEquals("615/1", reminderRows());
    }

    @Test
    public void savedBirthdayOpensWithItsValuesAndSavesAChangedName() throws Exception {
        int id = insertBirthday("Ben", "00000520T000000", 0, 60, 0);
        // Waits for the stored reminder row before reading the form.
        openSaved(id);
        assertEquals("Ben", ((EditText) view(ViewIds.name)).getText().toString());
        assertEquals("Call her", ((EditText) view(ViewIds.description)).getText().toString());
        String date = ((TextView) view(ViewIds.birthday)).getText().toString();
        // The shown date must contain day 20 and no four-digit year, since HAS_YEAR is 0.
        assertTrue(date, date.contains("20") && !date.matches(".*\\d{4}.*"));
        assertEquals(1, rows().getChildCount());
        // The minutes spinner position maps through reminderMinuteValues back to the stored 60.
        assertEquals(60, activity.reminderMinuteValues.get(
                spinner(0, ViewIds.reminder_minutes_value).getSelectedItemPosition()).intValue());

        ((EditText) view(ViewIds.name)).setText("Benjamin");
        // Done then destroy saves the new name, while date, message, icon and reminder stay as
        // stored.
        shadowOf(activity).clickMenuItem(ViewIds.action_done);
        controller.pause().stop().destroy();
        idle();
        assertEquals("[Benjamin, 00000520T000000, 0, Call her, 3]", Arrays.toString(birthdayRow()));
        assertEquals("60/0", reminderRows());
    }

    @Test
    public void aReminderMovedToATimeOfTheDayIsSavedOnTheSameMinutes() throws Exception {
        // 9 hours before the day becomes 9:00 on the day
        openSaved(insertBirthday("Ben", "19900520T000000", 1, 540, 0));
        // Switching a 540-minute reminder to time of day reads the same minutes as 9:00, and
        // saving keeps 540 with method 1.
        select(spinner(0, ViewIds.reminder_method_value), 1);
        assertEquals(540, rows().getChildAt(0).findViewById(ViewIds.reminder_time_button).getTag());
        leave();
        assertEquals("540/1", reminderRows());
    }

    @Test
    public void cancelLeavesTheRowAsItWas() throws Exception {
        openSaved(insertBirthday("Ben", "19900520T000000", 1, 60, 0));
        ((EditText) view(ViewIds.name)).setText("Benjamin");
        // Cancel finishes the activity; the destroy that follows must not write the changed name.
        shadowOf(activity).clickMenuItem(ViewIds.action_cancel);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("[Ben, 19900520T000000, 1, Call her, 3]", Arrays.toString(birthdayRow()));
    }

    @Test
    public void emptyNameSavesNothingAndSaysSo() {
        openNew();
        // Leaving with an empty name shows the empty_birthday toast and inserts no row.
        leave();
        assertEquals(app.getString(StringResourceIds.empty_birthday), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(BirthdaysContract.birthdaysUri));
    }

    /** Answers the upgrade prompt's "upgrade" through the purchase flow. */
    private void upgrade(boolean paid) {
        PremiumUpgradeManager.answerPurchases(paid);
        // Pressing the positive button of the latest dialog, the upgrade prompt, runs the purchase
        // with the answer just set.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void freeUsersKeepOneReminderUntilTheyPay() {
        openNew();
        ((EditText) view(ViewIds.name)).setText("Cleo");
        // A free user's add click opens the upgrade prompt instead of adding a row.
        view(ViewIds.reminder_add).performClick();
        assertEquals(1, rows().getChildCount());
        upgrade(false);
        view(ViewIds.reminder_add).performClick();
        assertEquals(1, rows().getChildCount());

        // Once paid, add works and the second row appears.
        upgrade(true);
        view(ViewIds.reminder_add).performClick();
        assertEquals(2, rows().getChildCount());
        leave();
        // Stored in _ID order as 30/0 then 10/0.
        assertEquals("30/0 10/0", reminderRows());
    }

    @Test
    public void customReminderIsPaidAndJoinsTheChoicesInOrder() {
        openNew();
        ((EditText) view(ViewIds.name)).setText("Dora");
        Spinner minutes = spinner(0, ViewIds.reminder_minutes_value);
        // The last minutes choice opens the custom reminder entry.
        int custom = minutes.getCount() - 1;
        select(minutes, custom);
        // While unpaid, the custom choice is refused and the spinner falls back to position 1; the
        // upgrade prompt that opens is answered next.
        assertEquals(1, minutes.getSelectedItemPosition());

        upgrade(true);
        select(minutes, custom);
        AlertDialog dialog = latestDialog();
        EditText value = (EditText) dialog.findViewById(ViewIds.reminder_value);
        value.setText("29");
        select((Spinner) dialog.findViewById(ViewIds.reminder_type), 2);
        // 29 with type position 2 is rejected: OK is disabled and the field shows an error.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        assertNotNull(value.getError());
        select((Spinner) dialog.findViewById(ViewIds.reminder_type), 0);
        value.setText("45");
        // 45 with type position 0 is accepted.
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // The new 45-minute choice is inserted in order between 30 minutes and 1 hour and becomes
        // the selection, at position 3.
        assertEquals("30 minutes before|45 minutes|1 hour before", minutes.getItemAtPosition(2) + "|"
                + minutes.getItemAtPosition(3) + "|" + minutes.getItemAtPosition(4));
        assertEquals(3, minutes.getSelectedItemPosition());
        leave();
        assertEquals("45/0", reminderRows());
    }

    @Test
    public void aCustomReminderLeavesTheOtherRowsOnTheirMinutes() {
        openNew();
        ((EditText) view(ViewIds.name)).setText("Emma");
        view(ViewIds.reminder_add).performClick();
        upgrade(true);
        view(ViewIds.reminder_add).performClick();
        view(ViewIds.reminder_add).performClick();
        // Each row picks its minutes by index in reminderMinuteValues, since positions shift once
        // a custom value joins the list.
        int[] chosen = {10, 60, 120};
        for (int row = 0; row < chosen.length; row++) {
            select(spinner(row, ViewIds.reminder_minutes_value),
                    activity.reminderMinuteValues.indexOf(chosen[row]));
        }
        Spinner third = spinner(2, ViewIds.reminder_minutes_value);
        // The third row's last choice opens the custom dialog; 45 minutes joins the shared choice
        // list.
        select(third, third.getCount() - 1);
        AlertDialog dialog = latestDialog();
        select((Spinner) dialog.findViewById(ViewIds.reminder_type), 0);
        ((EditText) dialog.findViewById(ViewIds.reminder_value)).setText("45");
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        StringBuilder shown = new StringBuilder();
        for (int row = 0; row < chosen.length; row++) {
            shown.append(spinner(row, ViewIds.reminder_minutes_value).getSelectedItem()).append('|');
        }
        // Inserting 45 before 1 hour shifts positions, yet the other rows still show 10 minutes
        // and 1 hour while the third shows the new 45 minutes entry.
        assertEquals("10 minutes before|1 hour before|45 minutes|", shown.toString());
        leave();
        // Saved in _ID order as 60, 45, 10, not in row order 10, 60, 45.
        assertEquals("60/0 45/0 10/0", reminderRows());
    }

    /** Sets the row to a time of day and picks the time through its button's picker. */
    private View pickTime(int row, int hour, int minute) {
        // Method position 1 makes the row a time-of-day reminder before its time button is used.
        select(spinner(row, ViewIds.reminder_method_value), 1);
        View button = rows().getChildAt(row).findViewById(ViewIds.reminder_time_button);
        button.performClick();
        idle();
        View picker = ((TimePickerDialog) activity.getFragmentManager()
                .findFragmentByTag("timePickerDialogFragment")).getView();
        // The picker is a single tagged fragment, reached through its view and the
        // RadialPickerLayout inside it.
        find(picker, RadialPickerLayout.class).setTime(hour, minute);
        picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle();
        return button;
    }

    @Test
    public void eachTimeOfDayRowTakesTheTimePickedFromIt() {
        openNew();
        ((EditText) view(ViewIds.name)).setText("Fay");
        view(ViewIds.reminder_add).performClick();
        upgrade(true);
        view(ViewIds.reminder_add).performClick();
        // 10:15 and 11:30 give 615 and 690 minutes; each button keeps its own value, so the picker
        // answers the row that opened it.
        View first = pickTime(0, 10, 15);
        View second = pickTime(1, 11, 30);
        assertEquals(615, first.getTag());
        assertEquals(690, second.getTag());
    }
}
