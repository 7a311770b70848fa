package com.jalvivex.vera.birthdayreminder;

import android.text.format.Time;

import com.android.calendar.CalendarController;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Moves the calendar to the day chosen in the go-to date picker. The activity has set
 * selectedTime to the shown time before it opens the picker, so the time of day is kept.
 */
class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    private final BirthdayReminderActivity activity;

    DatePickerListener(BirthdayReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        Time time = activity.selectedTime;
        time.year = year;
        time.month = monthOfYear;
        time.monthDay = dayOfMonth;
        time.normalize(true);
        activity.calendarController.goTo(activity, CalendarController.GO_TO, time, time, -1L, 0);
    }
}
