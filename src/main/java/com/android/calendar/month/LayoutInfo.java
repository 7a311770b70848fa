/*
 * A mutable record of how an event's text fitted in its cell. reset sets every field to false or
 * zero so that one instance can be reused for the next event.
 */
package com.android.calendar.month;

/**
 * How much of an event's text fits in its cell: the lines kept, where they end, and whether the
 * text was cut.
 */
public class LayoutInfo {
  public boolean oneLine;
  public boolean truncated;
  public int bottom;
  public int lineCount;

  public void reset() {
    oneLine = false;
    truncated = false;
    bottom = 0;
    lineCount = 0;
  }
}
