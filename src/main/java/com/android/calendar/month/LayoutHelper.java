package com.android.calendar.month;

/**
 * Held by each week row with the row and a number (the row passes 1120); nothing reads them back.
 */
public class LayoutHelper {
  final MonthWeekEventsView view;
  final int value;

  public LayoutHelper(MonthWeekEventsView view, int value) {
    this.view = view;
    this.value = value;
  }
}
