/*
 * Callback contract of CalendarController: the returned mask decides which events reach
 * onCalendarEvent.
 */
package com.android.calendar;

/**
 * Receives the CalendarController events whose type bits are in getNotificationId().
 */
public interface CalendarEventListener {
    long getNotificationId();

    void onCalendarEvent(CalendarEvent event);
}
