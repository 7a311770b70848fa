/*
 * Shows a date picker seeded from the Time this listener holds. On OK it writes the chosen month,
 * day and, when given, year back into that Time, sets the birthday's year flag, and refreshes the
 * birthday field text.
 */
package com.jalvivex.vera.birthdayreminder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.Time;
import android.view.View;

import com.android.contacts.datepicker.DatePicker;
import com.jalvivex.vera.util.DateTimeUtils;

/**
 * Opens the date dialog of the editor's birthday field. A set date goes into the editor's
 * birthday time, the birthday's year flag and the field's text.
 */
public class BirthdayDateClickListener implements View.OnClickListener {
    private final EditBirthdayActivity activity;
    private Time time;

    public BirthdayDateClickListener(EditBirthdayActivity activity, Time time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void onClick(View view) {
        // Once replaced by activity.birthdayTime, the Time is kept for later clicks.
        if (time == null) {
            // A birthday without a date starts the dialog at today.
            activity.initBirthdayTime();
            time = activity.birthdayTime;
        }
        final DatePicker picker = new DatePicker(activity);
        // A birthday without a year opens the picker with NO_YEAR, so the year stays unset until
        // the user picks one.
        picker.init(activity.birthday.hasYear() ? time.year : DatePicker.NO_YEAR, time.month,
                time.monthDay);
        new AlertDialog.Builder(activity)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = picker.getYear();
                        activity.birthday.hasYear = year == DatePicker.NO_YEAR ? 0 : 1;
                        // With no year chosen, the Time keeps its previous year. The hasYear flag
                        // of 0 set just above marks that year as not meant.
                        if (year != DatePicker.NO_YEAR) {
                            time.year = year;
                        }
                        time.month = picker.getMonth();
                        time.monthDay = picker.getDayOfMonth();
                        // The field text comes from the Time in the device's current time zone.
                        activity.setDateText(activity.birthdayView,
                                DateTimeUtils.timeToMillis(time, Time.getCurrentTimezone()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
