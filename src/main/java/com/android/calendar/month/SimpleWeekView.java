/*
 * Base class of a week row. applyParams turns the adapter's parameter map into the row's first
 * julian day, its day-number labels, which cells belong to the focus month, and whether today
 * falls in the week. The labels have an optional leading week-number cell. onMeasure takes the
 * row's height from the map and onSizeChanged takes its width; both end in updateBounds so
 * subclasses can place cells. The abstract members leave events, grid lines and hit testing to
 * subclasses. The static week helpers share one numbering with the fragment, so a week number maps
 * to a first day and back.
 */
package com.android.calendar.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Time;
import android.view.View;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One week row of the month list. applyParams fills the week's days from the keys "height" (row
 * height in px), "week" (weeks since the week holding the epoch day), "week_start" (0 = Sunday),
 * "show_wk_num" (1 = week number column) and "focus_month" (0-11, the month shown in full).
 */
public abstract class SimpleWeekView extends View {
  /**
   * Display density, read by the first row created and shared by all rows after it.
   */
  protected static float scaleFactor = 0;

  protected Paint dayPaint;
  protected Paint linePaint;
  protected Rect cellRect = new Rect();

  protected int leftMargin = 0;
  protected int viewWidth = 0;
  protected int viewHeight = 0;
  protected boolean showWeekNumber = false;
  /**
   * -1 until applyParams runs.
   */
  protected int firstJulianDay = -1;
  protected int numDays = 7;
  /**
   * Seven day cells, plus one more when the week number is shown.
   */
  protected int cellCount = 7;
  protected String[] dayLabels;
  protected boolean[] dayInMonth;
  protected int weekStartDay = Time.SUNDAY;
  protected String timezone = Time.getCurrentTimezone();
  protected int week = 0;
  protected boolean hasToday = false;
  protected int todayWeekday = -1;
  protected int todayLeft = -1;
  protected int todayRight = -1;
  protected Time lastHoverTime = null;
  protected BitmapDrawable todayDrawable = null;

  public SimpleWeekView(Context context) {
    super(context);
    if (scaleFactor == 0) {
      scaleFactor = context.getResources().getDisplayMetrics().density;
    }
    initPaints();
  }

  protected void initPaints() {
    linePaint = new Paint();
    linePaint.setStyle(Paint.Style.FILL);
  }

  /**
   * Julian day of the first day of the given week. Week 0 holds the epoch's julian day, a
   * Thursday, and starts on weekStartDay.
   */
  public static int getFirstJulianDayOfWeek(int week, int weekStartDay) {
    // Days from the week's first day forward to its Thursday: a Sunday start (0) gives 4, and a
    // Monday start (1) gives 3.
    int thursdayOffset = (Time.THURSDAY - weekStartDay + 7) % 7;
    // Week 0 starts that many days before the epoch's julian day, and each later week adds 7; with
    // a Sunday start, week 1 begins at EPOCH_JULIAN_DAY - 4 + 7.
    return Time.EPOCH_JULIAN_DAY - thursdayOffset + week * 7;
  }

  /**
   * The week holding a julian day, counted as getFirstJulianDayOfWeek counts them. The day is
   * moved back to its week's first day, which CalendarUtils.getWeekOfJulianDay divides exactly
   * before 1970 too.
   */
  public static int getWeekOfDay(int julianDay, int weekStartDay) {
    // julianDay + 1 gives Time's weekday numbering (0 = Sunday) mod 7, so subtracting weekStartDay
    // gives days into the week. A Wednesday (3) with a Monday start gives 2; with a Saturday start
    // (6) it gives 4, and the large julian day keeps the result from going negative.
    int daysIntoWeek = (julianDay + 1 - weekStartDay) % 7;
    return CalendarUtils.getWeekOfJulianDay(julianDay - daysIntoWeek, weekStartDay);
  }

  public void applyParams(HashMap<String, Integer> params, String tz) {
    timezone = tz;
    // Every key read here must be in the map, because a missing Integer fails when it is unboxed
    // to int.
    viewHeight = params.get("height");
    weekStartDay = params.get("week_start");
    showWeekNumber = params.get("show_wk_num") == 1;
    week = params.get("week");
    firstJulianDay = getFirstJulianDayOfWeek(week, weekStartDay);
    int focusMonth = params.get("focus_month");

    // The label and in-month arrays are rebuilt on every bind, sized to the cell count.
    cellCount = showWeekNumber ? numDays + 1 : numDays;
    dayLabels = new String[cellCount];
    dayInMonth = new boolean[cellCount];

    Time day = new Time(tz);
    int cell = 0;
    if (showWeekNumber) {
      day.setJulianDay(firstJulianDay);
      // The week-number cell comes first and uses the week's first day.
      dayLabels[cell++] =
          Integer.toString(CalendarUtils.getWeekNumberOfMillis(day.toMillis(true), getContext()));
    }

    Time now = new Time(tz);
    now.setToNow();
    // toMillis(false) keeps the daylight-saving flag that setToNow set; with the zone offset it
    // gives today's julian day in tz.
    int today = Time.getJulianDay(now.toMillis(false), now.gmtoff);
    hasToday = false;
    // cell starts at 1 when the week number has taken cell 0, so the day cells follow it.
    for (int i = 0; i < numDays; i++, cell++) {
      day.setJulianDay(firstJulianDay + i);
      dayLabels[cell] = Integer.toString(day.monthDay);
      // focus_month uses Time's 0-11 months; in a row that spans two months, only the days of the
      // focus month are marked.
      dayInMonth[cell] = day.month == focusMonth;
      // hasToday was reset above, so a recycled row that used to hold today loses the flag.
      if (firstJulianDay + i == today) {
        hasToday = true;
        todayWeekday = day.weekDay;
      }
    }
    // Cell bounds depend on showWeekNumber and the width, so they are recomputed after every bind.
    updateBounds();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width comes from the parent, while the height is always viewHeight from the params,
    // whatever the parent asks.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // updateBounds also runs here because a bind can come before the first layout gives the row a
    // width.
    viewWidth = w;
    updateBounds();
  }

  public abstract void onEventsChanged(List<ArrayList<BirthdayEvent>> events,
      ArrayList<BirthdayEvent> dayEvents);

  public abstract void setEvents(List<ArrayList<BirthdayEvent>> events);

  protected abstract void drawGridLines(Canvas canvas);

  protected abstract void updateBounds();

  public abstract Time getTimeForX(float x);
}
