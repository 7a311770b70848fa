/*
 * Keeps the reminder choice lists and reads the reminder rows. addMinutesToList inserts a minute
 * value and its plural label into two parallel lists at the same position. indexOfMinute finds a
 * value's position for a spinner, and collectReminders turns each row's spinner selections into a
 * ReminderEntry.
 */
package com.android.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.birthdayreminder.ViewIds;
import com.jalvivex.vera.birthdayreminder.model.ReminderEntry;

import java.util.ArrayList;

/**
 * The minute-list half of the reminder-row helpers (BirthdayUtils builds the rows).
 */
public class ReminderUtils {

    /**
     * Adds minutes to the parallel value and label lists, keeping the values ascending: a custom
     * value lands before the trailing Integer.MAX_VALUE "custom" entry. A value already listed
     * changes nothing.
     */
    public static void addMinutesToList(Context context, ArrayList<Integer> values,
                                        ArrayList<String> labels, int minutes) {
        // Returning before either list changes keeps the two lists the same length and position
        // for position.
        if (values.indexOf(minutes) != -1) {
            return;
        }
        int index = 0;
        // A linear scan for the first value that is not below minutes. With values [10, 60, 1440]
        // and minutes 30 it stops at index 1, giving [10, 30, 60, 1440].
        while (index < values.size() && values.get(index) < minutes) {
            index++;
        }
        values.add(index, minutes);
        labels.add(index, getMinutesLabel(context, minutes));
    }

    /**
     * "N days", "N hours" or "N minutes", in the largest unit that divides the minutes.
     */
    private static String getMinutesLabel(Context context, int minutes) {
        Resources r = context.getResources();
        // Zero skips both unit checks and is labelled in minutes. For example, 2880 gives 2 days,
        // 120 gives 2 hours, and 90 stays 90 minutes.
        if (minutes != 0 && minutes % (24 * 60) == 0) {
            int days = minutes / (24 * 60);
            return r.getQuantityString(R.plurals.reminder_days, days, days);
        } else if (minutes != 0 && minutes % 60 == 0) {
            int hours = minutes / 60;
            return r.getQuantityString(R.plurals.reminder_hours, hours, hours);
        }
        // The count is used both as the quantity that picks the plural form and as the format
        // argument.
        return r.getQuantityString(R.plurals.reminder_minutes, minutes, minutes);
    }

    public static int indexOfMinute(ArrayList<Integer> values, int minutes) {
        // Returns -1 when the value is not in the list.
        return values.indexOf(minutes);
    }

    /**
     * Reads the rows' choices: a time-of-day row (method 1) gives the minutes after midnight kept
     * in its time button's tag, any other row the minutes chosen in its minutes spinner.
     */
    public static ArrayList<ReminderEntry> collectReminders(ArrayList<LinearLayout> rows,
            ArrayList<Integer> minuteValues, ArrayList<Integer> methodValues) {
        ArrayList<ReminderEntry> reminders = new ArrayList<ReminderEntry>(rows.size());
        for (LinearLayout row : rows) {
            Spinner methodSpinner = (Spinner) row.findViewById(ViewIds.reminder_method_value);
            Spinner minutesSpinner = (Spinner) row.findViewById(ViewIds.reminder_minutes_value);
            // Spinner positions index the parallel value lists, so each spinner's entries must be
            // in the same order as its values list.
            int method = methodValues.get(methodSpinner.getSelectedItemPosition());
            int minutes;
            if (method == 1) {
                // The tag must already hold an Integer; a null tag fails on unboxing.
                minutes = (Integer) row.findViewById(ViewIds.reminder_time_button).getTag();
            } else {
                minutes = minuteValues.get(minutesSpinner.getSelectedItemPosition());
            }
            // Entries come out in row order, one for each row.
            reminders.add(ReminderEntry.of(minutes, method));
        }
        return reminders;
    }
}
