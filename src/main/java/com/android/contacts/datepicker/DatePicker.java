package com.android.contacts.datepicker;

/**
 * The date picker of the birthday editor, which can leave out the year.
 */
public class DatePicker {
    /** The year stored for a date without a year: such dates start with "0000". */
    public static final int a = 0;
}
