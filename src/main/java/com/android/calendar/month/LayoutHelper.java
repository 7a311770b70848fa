/*
 * A constructor-only type: it is made from a week row view and an integer and has no fields or
 * methods.
 */
package com.android.calendar.month;

/**
 * Held by each week row, made with the row and a number (the row passes 1120); nothing reads it.
 */
public class LayoutHelper {
  public LayoutHelper(MonthWeekEventsView view, int value) {
  }
}
