/*
 * A mutable holder that handleEvent fills in and passes unchanged to every matching listener.
 */
package com.android.calendar;

import android.text.format.Time;

/**
 * One event sent through CalendarController: its type (32 go to, 1024 update title) and the
 * range it covers.
 */
public class CalendarEvent {
    public long eventType;
    public Time startTime;
    public Time endTime;
}
