/*
 * Wraps three NumberPickers and a year CheckBox inflated from one layout, with months shown by
 * short names and stored as 0 to 11. Any change of month, year or toggle recomputes the day
 * picker's maximum, so it always matches the chosen month. init sets the views in an order that
 * lets the day fit its range, and the getters read the pickers back, turning an unchecked toggle
 * into NO_YEAR.
 */
package com.android.contacts.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.birthdayreminder.ViewIds;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The date picker of the birthday editor: month, day and a year that the year toggle can leave
 * out.
 */
public class DatePicker extends FrameLayout {
    /** The year stored for a date without a year: such dates start with "0000". */
    public static final int NO_YEAR = 0;

    /**
     * The year range; with wrapping turned off below, scrolling stops at 1900 and 2100 instead of
     * jumping from one to the other.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final CheckBox yearToggle;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker yearPicker;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.date_picker, this, true);
        yearToggle = (CheckBox) findViewById(ViewIds.yearToggle);
        monthPicker = (NumberPicker) findViewById(ViewIds.month);
        dayPicker = (NumberPicker) findViewById(ViewIds.day);
        yearPicker = (NumberPicker) findViewById(ViewIds.year);

        String[] months = new String[12];
        // Copies only the first 12 names, because getShortMonths() returns 13 entries and the
        // month picker needs exactly one name for each value from 0 to 11.
        System.arraycopy(new DateFormatSymbols().getShortMonths(), 0, months, 0, 12);
        // Month values 0 to 11 match Calendar's month numbering, so getMonth() goes straight into
        // the GregorianCalendar in updateDays.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(months);
        // Only the day minimum is fixed here; updateDays sets the maximum every time the month,
        // year or toggle changes.
        dayPicker.setMinValue(1);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setWrapSelectorWheel(false);

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Day changes are not listened to, since only the month and year affect how many
                // days there are.
                updateDays();
            }
        };
        monthPicker.setOnValueChangedListener(changeListener);
        yearPicker.setOnValueChangedListener(changeListener);
        yearToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding the year keeps its value, so turning the toggle back on shows the last
                // year again.
                yearPicker.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateDays();
            }
        });
    }

    /**
     * Shows the date; a year of {@link #NO_YEAR} turns the year off, which then shows the
     * current year if it is turned on.
     */
    public void init(int year, int month, int dayOfMonth) {
        // Example: init(0, 1, 29) has no year, so the year picker holds the current year but is
        // hidden and the toggle is off. February then gets 29 days from the leap year 2000.
        boolean hasYear = year != NO_YEAR;
        yearPicker.setValue(hasYear ? year : Calendar.getInstance().get(Calendar.YEAR));
        yearToggle.setChecked(hasYear);
        yearPicker.setVisibility(hasYear ? View.VISIBLE : View.GONE);
        // The month is set and the day range updated before the day, so a day such as 31 is not
        // clamped to the previous month's maximum.
        monthPicker.setValue(month);
        updateDays();
        dayPicker.setValue(dayOfMonth);
    }

    /** The chosen year, or {@link #NO_YEAR} when the year is left out. */
    public int getYear() {
        // When the toggle is off, the picker's leftover value is never returned.
        return yearToggle.isChecked() ? yearPicker.getValue() : NO_YEAR;
    }

    /** The month, 0 for January. */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }

    /**
     * The days of the chosen month; without a year February keeps its 29th (2000 is a leap
     * year).
     */
    private void updateDays() {
        // Example: month 1 (February) gives 28 days with 1900 checked and 29 with the toggle off,
        // which uses 2000. Lowering the maximum also lowers a day shown above it.
        Calendar calendar = new GregorianCalendar(yearToggle.isChecked() ? yearPicker.getValue() : 2000,
                monthPicker.getValue(), 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
