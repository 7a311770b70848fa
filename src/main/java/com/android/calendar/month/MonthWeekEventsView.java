/*
 * Draws one week row of a month calendar that holds birthday events: grid lines, day number
 * labels, a pressed-cell tint, event text blocks packed into per-day row slots, "+N" overflow
 * counts, a today marker, and, in icon mode, a photo loaded through Picasso. setEvents and
 * onEventsChanged take one list per displayed day, and rebuildEventList flattens them into
 * allEvents and per-julian-day counts. Each onDraw first calls resetCounters to rebuild the slot
 * maps and per-frame counters, then drawEvents walks allEvents, so those counters only mean
 * something within one draw pass. Style metrics are static: the first initPaints call scales them
 * once for every instance. Press and hover handling map an x coordinate to a day column through
 * getDayIndexForX.
 */
package com.android.calendar.month;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.jalvivex.vera.birthdayreminder.BirthdayReminderDrawables;
import com.jalvivex.vera.birthdayreminder.BirthdayUtils;
import com.jalvivex.vera.birthdayreminder.ColorResources;
import com.jalvivex.vera.birthdayreminder.Dimens;
import com.jalvivex.vera.birthdayreminder.EditBirthdayActivity;
import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.controls.handlers.SpacingHelper;
import com.jalvivex.vera.util.DateTimeUtils;
import com.jalvivex.vera.util.DisplayUtils;
import com.jalvivex.vera.util.TextBoundsUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MonthWeekEventsView extends SimpleWeekView {
  private static final String TAG = "MonthView";

  /**
   * Read from a boolean resource in the guarded part of initPaints. When false, dayNumberHeight
   * grows by both event margins; when true, hover announcements also list the hovered day's
   * events.
   */
  private static boolean showDetailsInMonth = false;
  private static int hourBackgroundColor;
  /**
   * These static sizes start as pixel defaults. The first initPaints call in the process replaces
   * some of them from resources and multiplies the rest by scaleFactor, and every later instance
   * reuses the results.
   */
  private static int dateTextSize = 32;
  private static int extraTextSize = 12;
  private static int contentTextSize = 14;
  private static int smallGap = 12;
  private static int smallTextSize = 14;
  private static int weekdayTextSize = 12;
  private static int eventMarginTop = 4;
  private static int eventMarginBottom = 4;
  private static int eventMarginSide = 4;
  private static int eventPadding = 8;
  private static int weekNumberWidth = 32;
  private static int iconMargin = 6;
  private static int conflictTimeColor = 0xFF000000;
  private static int eventTextColor = Color.WHITE;
  private static int baseLeftMargin = 0;
  private static int dayNumberMargin = 5;
  private static int dayNumberHeight = 3;
  private static int dayNumberTopGap = 3;
  private static int dayHeaderHeight = 20;
  private static int topInset = 0;
  private static int gridLineWidth = 1;
  private static int minCellHeight = 53;
  private static int maxCellHeight = 64;
  private static int iconSize = 50;
  private static int rowHeight = 38;

  private static int rowGap = 5;

  private static int bottomInset = 0;

  private static int strokeInset = 1;
  private static int paintStrokeWidth = 0;
  private static int textLinePadding = 2;
  private static int iconInset = 0;
  private static int lineSpacing = 1;
  private static int eventStrokeWidth = 2;

  private static int weekNumberColumnWidth = 24;
  /**
   * Set at the end of the first initPaints static block, so the scaleFactor multiplication is
   * applied once per process rather than once per view.
   */
  private static boolean stylesInitialized = false;
  protected static StringBuilder formatterBuilder = new StringBuilder(50);
  protected static Formatter formatter =
      new Formatter(formatterBuilder, Locale.getDefault());

  /**
   * Reassigned by drawIcon to the cached sticker for each icon code before that sticker is drawn.
   */
  private static BitmapDrawable iconDrawable = null;
  /**
   * Shared by all week rows and keyed by the photo URI string. onBitmapLoaded in drawBitmapEvent
   * fills it, and the next draw of that cell reads the bitmap from here.
   */
  static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
  private static int selectedStrokeInset = 4;
  private static int selectedStrokeWidth = 2;
  private static int maxCrossLength = 16;
  /**
   * -1 means not computed yet. getInitialPadding fills it with 5dp on first use, and the static
   * value is then shared by all instances.
   */
  private static int initialPadding = -1;

  // The number of events per visible day that could not be drawn.
  // Its index maps to the cell number starting with first visible cell as index 0. This array is
  // populated when drawing the events for every cell.
  private int[] moreCountPerDay = new int[7];

  // The number of events drawn per visible day.
  // Its index maps to the cell number starting with first visible cell as index 0. This array is
  // populated when drawing the events for every cell.
  private int[] slotCountPerDay = new int[7];

  // The occupied slots per julian day
  private HashMap<Integer, SparseBooleanArray> eventSlots;

  /**
   * Number of event lines that fit below eventTopOffset. resetCounters recomputes it through
   * getMaxItemCount at the start of each frame.
   */
  private int maxItemCount;

  // Julian days whose picture failed to load
  static SparseIntArray loadFailures =
      new SparseIntArray();

  /**
   * Events of all displayed days in day order. An event's position here is also its index into
   * eventLayouts.
   */
  private List<BirthdayEvent> allEvents;

  private int iconHalfWidth;

  private int iconHalfHeight;

  protected TextPaint eventPaint;

  protected TextPaint eventFillPaint;

  protected TextPaint selectedTextPaint;

  protected TextPaint declinedEventPaint;

  protected TextPaint extraPaint;

  protected TextPaint declinedWherePaint;

  protected Paint weekdayPaint;

  protected int dayNumberColor;

  protected int dayNumberOtherColor;

  protected int todayNumberColor;

  protected int selectedDayNumberColor;
  protected int selectedDayNumberOtherColor;

  protected int eventColor;

  protected int declinedEventColor;

  protected int declinedWhereTextColor;

  protected int extraEventColor;

  protected int otherEventColor;

  protected int extraOtherEventColor;

  protected int weekNumberColor;

  protected int gridLinesColor;

  protected int todayHighlightColor;

  /**
   * initColors sets both the row and the column to -1.
   */
  protected int selectedEventRow;

  protected int selectedEventColumn;
  protected int dayNumberAscent;

  protected int dayNumberBaseline;
  protected int eventLineHeight;
  protected int eventTextAscent;
  protected int extraTextHeight;
  protected int extraTextAscent;
  protected int extraTextDescent;
  protected int weekdayTextAscent;

  /**
   * initColors sets this to -1.
   */
  protected int unusedOffset;
  private int dayLabelHeight;

  protected Time timeHolder = new Time();

  protected boolean isTodayInView = false;

  // The index of the "today" column.
  protected int todayIndex = -1;

  protected int orientation = Configuration.ORIENTATION_LANDSCAPE;

  /**
   * One list per displayed day, where list index 0 is firstJulianDay. setEvents sets it to null
   * when the size differs from numDays.
   */
  protected List<ArrayList<BirthdayEvent>> events = null;

  protected ArrayList<BirthdayEvent> dayEvents = null;

  protected LayoutHelper layoutHelper = new LayoutHelper(this, 1120);

  protected boolean fullMonth = true;

  /**
   * Column index of the pressed day, or -1 when nothing is pressed. drawPressedCell reads it on
   * every frame.
   */
  private int pressedDay = -1;
  protected int hoverDay = -1;
  /**
   * Alpha from 0 to 255 for the today border. The animator started in applyParams drives it
   * through setAnimateTodayAlpha.
   */
  int todayAlpha = 0;

  ObjectAnimator todayAnimator = null;
  /**
   * A single listener reused for each new animator. applyParams locks on it while it swaps
   * animators.
   */
  private final TodayAnimationListener todayAnimationListener =
      new TodayAnimationListener(this);
  boolean todayAnimating = false;

  private StaticLayout[] titleLayouts = null;

  /**
   * Cache of one StaticLayout per allEvents index. drawEvents replaces the array at the start of
   * each frame, so a layout is reused only within that frame.
   */
  private StaticLayout[] eventLayouts = null;
  /**
   * Julian days whose sticker has already been drawn in this frame. resetCounters clears it.
   */
  private Map<Integer, Integer> shownIconDays = new HashMap<Integer, Integer>();

  /**
   * The fields below are scratch state shared by drawEvent, drawIcon, drawBitmapEvent and
   * drawLayoutInRect. drawLayoutInRect reads eventTop and eventBottom as set by its caller.
   */
  int eventSpan;
  int eventTop;
  /**
   * Y coordinate where the first event row starts: the initial padding plus the height of the day
   * number text. -1 means not computed yet.
   */
  int eventTopOffset = -1;
  int eventBottom;
  int headerShift;
  int eventLeft;

  String timezoneName = null;

  int eventWidth;
  int eventColorArgb;
  int eventRed;

  int eventGreen;
  int eventBlue;

  /**
   * Scratch buffers for truncateToWidth.
   */
  char[] textChars;
  int textLength;

  private Rect eventRect = new Rect();

  /**
   * Result object reused by every computeLayoutFit call to avoid an allocation per event.
   */
  private LayoutInfo layoutInfo = null;

  private Rect tempRect = null;

  StringBuilder eventText = null;

  float measuredWidth = 0;

  Time selectedTime = null;

  /**
   * Shared by drawIcon and drawTodayHighlight. Each of them sets its own size before drawing.
   */
  private Rect srcRect = null;

  private Rect textBounds = null;

  private Rect dstRect = null;

  /**
   * Holds each pending Picasso Target by photo URI so the Target stays referenced while its load
   * runs. The callbacks store null once a load ends, and resetCounters clears the map on each
   * frame.
   */
  HashMap<String, Target> pendingTargets =
      new HashMap<String, Target>();
  private Target currentTarget = null;

  private int clickedBackgroundColor;

  private Rect hoverRect = new Rect();

  /**
   * True after a long press. A second long press on the same column launches the editor.
   */
  private boolean longPressed = false;

  private int lastPressedDay = -1;

  /**
   * -1 means not computed yet. drawLayoutInRect fills it with 2dp on first use.
   */
  private int strokePadding = -1;

  // Stores the number of events per day
  private SparseIntArray eventCountPerDay =
      new SparseIntArray();
  // Cached number of rows each event of a day may use
  private SparseIntArray rowsPerDayCache =
      new SparseIntArray();
  // Stores the number of lines drawn per day
  private SparseIntArray drawnCountPerDay =
      new SparseIntArray();

  public MonthWeekEventsView(Context context) {
    super(context);
  }

  /**
   * setEvents has to run first: rebuildEventList reads this.events, which setEvents may have set
   * to null when the list size was wrong.
   */
  @Override
  public void onEventsChanged(List<ArrayList<BirthdayEvent>> events,
      ArrayList<BirthdayEvent> dayEvents) {

    setEvents(events);

    rebuildEventList();

  }

  /**
   * Flattens the per-day event lists and records the number of events per
   * day.
   */
  public void rebuildEventList() {

    // All per-day caches are cleared first. rowsPerDayCache is derived from eventCountPerDay and
    // would otherwise keep counts from the previous event set.
    eventCountPerDay.clear();
    rowsPerDayCache.clear();
    drawnCountPerDay.clear();
    allEvents = new ArrayList<BirthdayEvent>();

    // On null or empty input allEvents stays empty, the counts stay cleared, and eventLayouts
    // keeps its old array.
    if (events == null) {
      return;
    }

    if (events.size() == 0) {
      return;
    }

    int count = events.size();
    // Tracks the julian day for each list index. For example, with firstJulianDay 2460000 the list
    // at index 3 belongs to day 2460003.
    int startDay = firstJulianDay;
    for (int day = 0; day < count; day++) {
      ArrayList<BirthdayEvent> dayEvents = events.get(day);
      if (dayEvents == null || dayEvents.size() == 0) {
        // Empty days get an explicit 0, which matches the default SparseIntArray.get returns for
        // missing keys.
        eventCountPerDay.put(startDay, 0);
        startDay++;
        continue; // to next day
      }

      int numEvents = dayEvents.size();
      for (int index = 0; index < numEvents; index++) {
        BirthdayEvent event = dayEvents.get(index);
        allEvents.add(event);
      }

      eventCountPerDay.put(startDay, numEvents);
      startDay++;
    }

    // allEvents was assigned a new list above, so the layout array is always sized to the number
    // of flattened events.
    if (allEvents != null) {
      eventLayouts = new StaticLayout[allEvents.size()];
    }

  } // rebuildEventList

  @Override
  public void setEvents(List<ArrayList<BirthdayEvent>> events) {

    this.events = events;

    // A size mismatch drops the whole list, so the row draws no events rather than events under
    // the wrong days. The wtf report is only sent when the tag is loggable at ERROR.
    if ((events != null) && (events.size() != numDays)) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.wtf(TAG, "Events size must be same as days displayed: size="
            + events.size() + " days=" + numDays);
      }
      this.events = null;
    }

  } // setEvents

  /**
   * Loads every color field from resources and resets the selection indices to -1. initPaints
   * calls it on each instance, so this part is not shared.
   */
  protected void initColors(Context context) {

    Resources res = context.getResources();

    weekNumberColor = res.getColor(ColorResources.month_week_num_color);
    dayNumberColor = res.getColor(ColorResources.month_day_number);
    dayNumberOtherColor = res.getColor(ColorResources.month_day_number_other);
    todayNumberColor = res.getColor(ColorResources.month_today_number);
    // Selected days use the same colors as unselected ones.
    selectedDayNumberColor = dayNumberColor;
    selectedDayNumberOtherColor = dayNumberOtherColor;
    eventColor = res.getColor(ColorResources.month_event_color);
    declinedEventColor = res.getColor(ColorResources.agenda_item_declined_color);
    declinedWhereTextColor = res.getColor(ColorResources.agenda_item_where_declined_text_color);
    extraEventColor = res.getColor(ColorResources.month_event_extra_color);
    otherEventColor =
        res.getColor(ColorResources.month_event_other_color);
    extraOtherEventColor =
        res.getColor(ColorResources.month_event_extra_other_color);
    selectedEventColumn = -1;
    selectedEventRow = -1;
    unusedOffset = -1;
    gridLinesColor = res.getColor(ColorResources.month_grid_lines);
    todayHighlightColor = res.getColor(ColorResources.today_highlight_color);
    clickedBackgroundColor = res.getColor(ColorResources.day_clicked_background_color);

  } // initColors

  @Override
  protected void initPaints() {
    // The superclass sets up its paints first. dayPaint is then rebuilt below with this view's
    // sizes and colors.
    super.initPaints();

    // Only the first instance runs this block, because stylesInitialized is static. Sizes read
    // from resources here are already in pixels and are not scaled again.
    if (!stylesInitialized) {
      Resources resources = getContext().getResources();
      showDetailsInMonth =
          CalendarUtils.getBooleanResource(getContext(),
              R.bool.show_details_in_month);

      contentTextSize = resources.getDimensionPixelSize(Dimens.calendar_content_size);
      dateTextSize = resources.getDimensionPixelSize(Dimens.calendar_date_size);

      dayNumberMargin = resources.getInteger(R.integer.month_day_number_margin);
      conflictTimeColor =
          resources.getColor(ColorResources.month_dna_conflict_time_color);

      eventTextColor = resources.getColor(ColorResources.calendar_event_text_color);

      // Computed metrics
      if (scaleFactor != 1) {

        dayNumberHeight = (int) (dayNumberHeight * scaleFactor);
        dayNumberTopGap = (int) (dayNumberTopGap * scaleFactor);
        dayNumberMargin = (int) (dayNumberMargin * scaleFactor);
        dayHeaderHeight = (int) (dayHeaderHeight * scaleFactor);
        weekNumberColumnWidth = (int) (weekNumberColumnWidth * scaleFactor);
        extraTextSize = (int) (extraTextSize * scaleFactor);
        smallGap = (int) (smallGap * scaleFactor);
        smallTextSize = (int) (smallTextSize * scaleFactor);
        weekdayTextSize = (int) (weekdayTextSize * scaleFactor);
        topInset = (int) (topInset * scaleFactor);
        minCellHeight = (int) (minCellHeight * scaleFactor);
        maxCellHeight = (int) (maxCellHeight * scaleFactor);
        rowHeight = (int) (rowHeight * scaleFactor);
        rowGap = (int) (rowGap * scaleFactor);
        bottomInset = (int) (bottomInset * scaleFactor);
        strokeInset = (int) (strokeInset * scaleFactor);
        paintStrokeWidth = (int) (paintStrokeWidth * scaleFactor);
        textLinePadding = (int) (textLinePadding * scaleFactor);
        lineSpacing = (int) (lineSpacing * scaleFactor);

        iconInset = (int) (iconInset * scaleFactor);

        eventMarginTop = (int) (eventMarginTop * scaleFactor);
        eventPadding = (int) (eventPadding * scaleFactor);
        eventMarginBottom = (int) (eventMarginBottom * scaleFactor);
        eventMarginSide = (int) (eventMarginSide * scaleFactor);
        iconMargin = (int) (iconMargin * scaleFactor);
        baseLeftMargin = (int) (baseLeftMargin * scaleFactor);

        weekNumberWidth = (int) (weekNumberWidth * scaleFactor);
        eventStrokeWidth = (int) (eventStrokeWidth * scaleFactor);
        selectedStrokeInset = (int) (selectedStrokeInset * scaleFactor);
        selectedStrokeWidth = (int) (selectedStrokeWidth * scaleFactor);
        maxCrossLength = (int) (maxCrossLength * scaleFactor);

      }

      // With details hidden, the day number area takes in both margins. At factor 1 that gives 3 +
      // 4 + 4 = 11.
      if (!showDetailsInMonth) {
        dayNumberHeight += eventMarginBottom + eventMarginTop;
      }
      hourBackgroundColor =
          resources.getColor(ColorResources.calendar_hour_background);
      stylesInitialized = true;
    }

    // Sets the values of the fields defined in the super class
    leftMargin = baseLeftMargin;

    // Cache color lookups
    initColors(getContext());

    // Day number color, size, and baseline
    dayPaint = new Paint();
    dayPaint.setFakeBoldText(false);
    dayPaint.setAntiAlias(true);
    dayPaint.setTextSize(dateTextSize);
    dayPaint.setColor(dayNumberColor);
    dayPaint.setStyle(Paint.Style.FILL);
    dayPaint.setTextAlign(Paint.Align.LEFT);
    dayPaint.setTypeface(Typeface.DEFAULT);

    // The baseline is the rounded negative ascent. For example, an ascent of -29.7 gives 30.
    dayNumberBaseline = (int) (-dayPaint.ascent() + .5f);
    dayNumberAscent = 0;

    // The text
    eventPaint = new TextPaint();
    eventPaint.setFakeBoldText(true);
    eventPaint.setAntiAlias(true);
    eventPaint.setTextSize(contentTextSize);
    eventPaint.setColor(eventColor);

    eventFillPaint = new TextPaint(eventPaint);
    eventFillPaint.setColor(eventTextColor);

    selectedTextPaint = new TextPaint(eventFillPaint);

    declinedEventPaint = new TextPaint();
    declinedEventPaint.setFakeBoldText(true);
    declinedEventPaint.setAntiAlias(true);
    declinedEventPaint.setTextSize(contentTextSize);
    declinedEventPaint.setColor(declinedEventColor);

    eventTextAscent = (int) (-eventPaint.ascent() + .5f);

    // Sample text used to measure the height of one event line
    StringBuilder builder = new StringBuilder();
    builder.append("\uac08\ub0a0\ub2ec\ub784\ub9d0\ubc1c\uc0b4\uc54c\uc798\ucc30\uce7c\ud0c8\ud314\ud560");

    StaticLayout layout =
        new StaticLayout(builder, 0, builder.length(), eventPaint, viewWidth
            / 7, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true,
            TextUtils.TruncateAt.END, viewWidth / 7);
    eventLineHeight = layout.getLineBottom(0);

    // Minimum block height. computeLayoutFit raises a computed bottom to at least top plus this
    // value.
    dayLabelHeight =
        (int) (eventPaint.descent() - eventPaint.ascent() + .5f);

    // Must follow dayPaint's setup because it uses that paint's ascent and descent. drawEvents and
    // getMaxItemCount only recompute it while it is still -1.
    eventTopOffset = getInitialPadding() + (int)(dayPaint.descent() - dayPaint.ascent());

    extraPaint = new TextPaint();
    extraPaint.setFakeBoldText(false);
    extraPaint.setAntiAlias(true);
    extraPaint.setStrokeWidth(paintStrokeWidth);
    extraPaint.setTextSize(extraTextSize);
    extraPaint.setColor(extraEventColor);
    extraPaint.setStyle(Paint.Style.FILL);
    extraPaint.setTextAlign(Paint.Align.LEFT);

    // Contains the extra text measurements.
    extraTextHeight =
        (int) (extraPaint.descent() - extraPaint.ascent() + .5f);
    extraTextAscent = (int) (-extraPaint.ascent() + .5f);
    extraTextDescent = (int) (extraPaint.descent() + .5f);

    declinedWherePaint = new TextPaint();
    declinedWherePaint.setFakeBoldText(false);
    declinedWherePaint.setAntiAlias(true);
    declinedWherePaint.setStrokeWidth(paintStrokeWidth);
    declinedWherePaint.setTextSize(extraTextSize);
    declinedWherePaint.setColor(declinedWhereTextColor);
    declinedWherePaint.setStyle(Paint.Style.FILL);
    declinedWherePaint.setTextAlign(Paint.Align.LEFT);

    // for the day letter labels
    weekdayPaint = new Paint();
    weekdayPaint.setFakeBoldText(false);
    weekdayPaint.setAntiAlias(true);
    weekdayPaint.setTextSize(weekdayTextSize);
    weekdayPaint.setColor(Color.WHITE);
    weekdayPaint.setStyle(Paint.Style.FILL);
    weekdayPaint.setTextAlign(Paint.Align.LEFT);
    // Weekday labels, the "+N" counts and the day numbers all share this ascent when placing their
    // baselines.
    weekdayTextAscent = (int) (-weekdayPaint.ascent() + .5f);

  } // initPaints

  /**
   * Reads the optional keys "orientation", "full_month" and "animate_today" after the superclass
   * has applied the rest. It then recomputes today's column and sets cellCount to numDays + 1.
   */
  @Override
  public void applyParams(HashMap<String, Integer> hashMap, String timezone) {

    super.applyParams(hashMap, timezone);
    if (hashMap.containsKey("orientation")) {
      orientation = hashMap.get("orientation");
    }
    if (hashMap.containsKey("full_month")) {
      // Only the value 1 turns fullMonth on; any other value turns it off. The call unboxes the
      // stored Integer.
      fullMonth = hashMap.get("full_month") == 1;
    }

    // updateToday must run before the animation check, because that check reads isTodayInView.
    updateToday(timezone);

    cellCount = numDays + 1;

    // The animation starts only when the key is present and today is in this row. Listeners are
    // removed before cancel so the cancel sends no callbacks to the old listeners.
    if (hashMap.containsKey("animate_today") && isTodayInView) {
      synchronized (todayAnimationListener) {
        if (todayAnimator != null) {
          todayAnimator.removeAllListeners();
          todayAnimator.cancel();
        }
        // ObjectAnimator drives the property "animateTodayAlpha" through setAnimateTodayAlpha,
        // from at least 80 up to 255 over 150 ms.
        todayAnimator =
            ObjectAnimator.ofInt(this, "animateTodayAlpha", Math.max(
                todayAlpha, 80), 255);
        todayAnimator.setDuration(150);
        todayAnimationListener.setAnimator(todayAnimator);
        todayAnimationListener.setActive(true);
        todayAnimator.addListener(todayAnimationListener);
        todayAnimating = true;
        todayAnimator.start();
      }
    }
  } // applyParams

  /**
   * Today is in view when its julian day falls in [firstJulianDay, firstJulianDay + numDays). For
   * example, with first 2460000, numDays 7 and today 2460003, todayIndex is 3. Otherwise
   * todayIndex is -1.
   */
  public boolean updateToday(String timezone) {
    // Update today variables for the current time
    timeHolder.timezone = timezone;
    timeHolder.setToNow();
    timeHolder.normalize(true);
    long millis = timeHolder.toMillis(false);
    int julianToday = Time.getJulianDay(millis, timeHolder.gmtoff);
    if (julianToday >= firstJulianDay
        && julianToday < (firstJulianDay + numDays)) {
      isTodayInView = true;
      todayIndex = julianToday - firstJulianDay;
    } else {
      isTodayInView = false;
      todayIndex = -1;
    }

    return isTodayInView;
  } // updateToday

  /**
   * ObjectAnimator calls this setter on each animation frame. It stores the alpha and requests a
   * redraw.
   */
  public void setAnimateTodayAlpha(int alpha) {
    todayAlpha = alpha;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // resetCounters must run first: drawEvents fills the slot maps and counters it rebuilds.
    // drawMoreCounts runs after drawEvents because it reads the counts that drawEvents produced.
    resetCounters();

    drawWeekNumberColumn(canvas);

    drawDayNames(canvas);

    drawGridLines(canvas);

    // The border is drawn only while the today animation is active, and its alpha comes from
    // todayAlpha.
    if (isTodayInView && todayAnimating) {
      drawTodayBorder(canvas);
    }

    drawPressedCell(canvas);

    drawOverlay(canvas);

    drawEvents(canvas);

    drawMoreCounts(canvas);

    // The today highlight is drawn last, so it sits above the events and labels.
    drawTodayHighlight(canvas);
  }

  /**
   * Empty hook between the pressed cell and the events, for subclasses to draw into.
   */
  protected void drawOverlay(Canvas canvas) {
  }

  // draw event info
  protected void drawEvents(Canvas canvas) {
    if (allEvents != null) {
      int totalCount = allEvents.size();

      // A fresh layout array each frame means text is laid out again for the current width. Within
      // the frame, drawEvent's measuring and drawing calls share the array.
      eventLayouts = new StaticLayout[totalCount];

      if (eventTopOffset == -1) {
        eventTopOffset = getInitialPadding() + (int)(dayPaint.descent() - dayPaint.ascent());
      }

      for (int index = 0; index < totalCount; index++) {
        BirthdayEvent event = allEvents.get(index);
        // Each event is drawn in allEvents order. Earlier events claim row slots first, so events
        // later in a day's list end up lower or in the overflow count.
        drawEvent(canvas, index, event, event.getDisplayName(), getInitialPadding(), eventTopOffset);
      } // for
    } // if()
  } // drawEvents()

  /**
   * Returns the events whose julianDay equals the day of time. It returns null when time is null
   * or when no event matches. It also moves the caller's time to the start of that julian day.
   */
  public List<BirthdayEvent> getEventsOn(Time time) {

    List<BirthdayEvent> list = null;

    if (time == null) {
      return null;
    }

    int julianDay =
        Time.getJulianDay(DateTimeUtils.timeToMillis(time, timezone), time.gmtoff);
    time.setJulianDay(julianDay);

    long millis = DateTimeUtils.timeToMillis(time, timezone);

    millis = millis + DateUtils.DAY_IN_MILLIS - DateUtils.SECOND_IN_MILLIS;

    if (allEvents != null) {

      int totalCount = allEvents.size();

      for (int index = 0; index < totalCount; index++) {
        BirthdayEvent event = allEvents.get(index);
        int startDay = event.julianDay;
        int endDay = startDay + 1;

        // endDay is always startDay + 1, so this test is false only when startDay equals
        // julianDay. For example, day 100 matches only an event with julianDay 100.
        if ((startDay <= julianDay && endDay <= julianDay)
            || (startDay > julianDay && endDay > julianDay)) {
          // event is not on this day
        } else {
          if (list == null) {
            list = new ArrayList<BirthdayEvent>();
          }
          list.add(event);
        }

      }

    }

    return list;

  } // getEventsOn

  /**
   * Do the layout and draw event info
   */
  public void drawEvent(Canvas canvas, int index, BirthdayEvent event,
      CharSequence displayString, int padding, int top) {

      // resetCounters builds eventSlots, so nothing is drawn before the first onDraw.
      if (eventSlots == null) {
        return;
      }

      // Events dated before this row are clamped to the first column.
      int eventStartDay = event.julianDay;
      if (eventStartDay < firstJulianDay) {
        eventStartDay = firstJulianDay;

      }

      int startIndex = eventStartDay - firstJulianDay;

      // Picture mode applies only in icon mode, for an event with a photo URL, on a day with
      // exactly one event, and when the day has no recorded load failure.
      if (MonthByWeekFragment.isIconMode()
          && event.getPhotoUrl() != null
          && (eventCountPerDay.get(eventStartDay) == 1)
          && (loadFailures.get(eventStartDay) != -1)) {
        drawBitmapEvent(canvas, index, startIndex, eventStartDay, event);
        return;
      }

      SparseBooleanArray slots = eventSlots.get(eventStartDay);
      if (slots == null) {
        return;
      }

      // now find an empty slot
      int foundSlotIndex = maxItemCount + 1; // will not draw below row that
                                             // doesn't exist
      eventSpan = 1; // events span a single day
      // eventSpan is fixed at 1 here, so isSlotFree returns true without looking at other
      // days, and the span loops below touch only eventStartDay.
      for (int i = 0; i < maxItemCount; i++) {
        if (!slots.get(i)
            && isSlotFree(i, eventSpan, eventStartDay)) {

          foundSlotIndex = i; // found a slot that is free
          break;
        }
      }
      // The row top is slot × (line height + row spacing) + top. For example, line height 20,
      // spacing 4, slot 2 and top 40 give 88.
      eventTop =
          (eventLineHeight + SpacingHelper.getRowSpacing(getContext()))
              * foundSlotIndex + top;

      // store max event bottom we can draw to so we don't go over
      eventBottom = getHeight() - eventTop;

      // Check if we are below where we could draw ...
      if (eventBottom > viewHeight) {
        // note the more events on this and all later days
        incrementCounts(moreCountPerDay, startIndex, startIndex
            + eventSpan - 1);
        return;
      }
      // The day width leaves out both side margins and, when shown, the week number column. For
      // example, 700 px and 7 days give 100.
      int totalWidth = viewWidth - 2 * leftMargin;
      if (showWeekNumber) {
        totalWidth -= weekNumberColumnWidth;
      }
      eventWidth = totalWidth / (numDays);
      eventWidth *= eventSpan;
      // reset text and figure out actual size that will be used

      eventRect.set(eventLeft, eventTop, eventLeft + eventWidth - 1,
          eventBottom);

      StaticLayout layout =
          getEventLayout(eventLayouts, index, event, eventPaint, eventRect,
              false);

      // Counts how many of the layout's lines fit downward from eventTop before the view height or
      // the word-wrap cap is reached.
      layoutInfo = computeLayoutFit(layout, eventTop, layoutInfo);

      // The event does not fit below its row, so it is added to this day's "+N" count instead of
      // being drawn.
      if (layoutInfo.bottom > viewHeight) {
        incrementSlots(moreCountPerDay, startIndex, startIndex
            + eventSpan - 1);
        return;
      }

      // Counts the event as placed on its day before getAvailableRows runs below. That lets the
      // last event of a day see that every event of the day has been placed.
      incrementSlots(slotCountPerDay, startIndex, startIndex
          + eventSpan - 1);

      int numLines = layoutInfo.lineCount;
      int availLines = numLines;
      boolean containsConflict = false;

      // check whether the needed slots are already taken
      int spanIndex = eventStartDay;
      // A conflict means any of the numLines rows from the found slot downward is already taken.
      // With eventSpan 1, only the start day is checked.
      for (int spanCount = 0; spanCount < eventSpan; spanCount++) {

        SparseBooleanArray fillSlots = eventSlots.get(spanIndex);
        if (fillSlots != null) {
          for (int i = foundSlotIndex; i < (foundSlotIndex + numLines); i++) {
            if (fillSlots.get(i)) {
              containsConflict = true;
              // if one day is full, then we can just quit
              spanCount = eventSpan;
              break;
            }
          }
        }
        spanIndex++;
      } // for

      // Line policy. A conflict allows one line. Word wrap that is neither off nor pro caps lines
      // at wordWrapProOption, so with option 2 a 4-line event keeps 2 lines and is marked
      // truncated. Pro mode caps lines at getAvailableRows.
      if (containsConflict) {
        availLines = 1;
      } else if ((numLines > 1)
          && !PreferenceHelper
              .isWordWrapOff(PreferenceHelper.wordWrapProOption)
          && !PreferenceHelper
              .isWordWrapPro(PreferenceHelper.wordWrapProOption)) {
        availLines = numLines;

        if (availLines > PreferenceHelper.wordWrapProOption) {
          availLines = PreferenceHelper.wordWrapProOption;
          layoutInfo.lineCount = availLines;
          layoutInfo.truncated = true;
        }

      } else if ((numLines > 1)
          && PreferenceHelper
              .isWordWrapPro(PreferenceHelper.wordWrapProOption)) {
        availLines = numLines;

        int maxRows = getAvailableRows(startIndex, eventStartDay);
        if (numLines > maxRows) {
          availLines = maxRows;
          layoutInfo.lineCount = availLines;
          layoutInfo.truncated = true;
        }
      }

      // now fill the slots that we will be needing
      spanIndex = eventStartDay;
      // Marks the rows this event uses as taken. For example, slot 1 with 3 available lines takes
      // rows 1, 2 and 3.
      for (int spanCount = 0; spanCount < eventSpan; spanCount++) {
        SparseBooleanArray fillSlots = eventSlots.get(spanIndex);
        if (fillSlots != null) {
          for (int i = foundSlotIndex; (i < foundSlotIndex + availLines); i++) {
            if (!fillSlots.get(i)) {
              fillSlots.put(i, true);
            }
          }
        }
        spanIndex++;
      }

      // The real column is set only now. Until here eventLeft held a stale value that affected
      // nothing but the rectangle's position.
      eventLeft = getDayX(startIndex);
      eventColorArgb = computeEventColor(event);
      eventRect.set(eventLeft, eventTop, eventLeft + eventWidth - 1,
          eventBottom);

      // setColor replaces the alpha set just before it, and computeEventColor returns an opaque
      // rgb color, so the background is filled opaque.
      eventFillPaint.setAlpha(0);
      eventFillPaint.setColor(eventColorArgb);

      // draw the background for the event
      int bottom =
          eventTop
              + (layoutInfo.lineCount)
              * (eventLineHeight + SpacingHelper
                  .getRowSpacing(getContext()))
              - SpacingHelper.getRowSpacing(getContext());

      // Truncated?
      if (layoutInfo.truncated) {
        eventBottom =
            eventTop + getTextHeight(layout, layoutInfo.lineCount);
      } else {
        eventBottom = bottom;
      }

      // Adjust for over-sized events
      boolean oneLine = layoutInfo.oneLine;
      // If the bottom still runs past the view, it falls back to the bottom computeLayoutFit
      // reached.
      if (eventBottom > viewHeight) {
        eventBottom = layoutInfo.bottom;
        oneLine = layoutInfo.oneLine;
      }

      // conflicting and single-line events take one row only
      if ((containsConflict) || (availLines == 1)) {
        oneLine = true;
        eventBottom = eventTop + eventLineHeight;
        bottom = eventBottom;
      }

      // The background uses bottom, while the text is clipped to eventBottom by drawLayoutInRect.
      eventRect.bottom = bottom;
      canvas.drawRect(eventRect, eventFillPaint);

      eventRect.bottom = eventBottom;
      eventPaint.setColor(PreferenceHelper.textColor);
      // A cached layout of the same width is returned as is, whatever oneLine says.
      layout =
          getEventLayout(eventLayouts, index, event, eventPaint, eventRect,
              oneLine);
      drawLayoutInRect(layout, eventRect, canvas, true, false);

      // count the lines drawn for this day
      int drawnCount = drawnCountPerDay.get(eventStartDay) + layoutInfo.lineCount;
      // Lines are summed per julian day across all of that day's events in this frame;
      // resetCounters clears drawnCountPerDay before each frame.
      drawnCountPerDay.put(eventStartDay, drawnCount);

      // draw the icon once the day is full
      if (PreferenceHelper.stickersEnabled) {
        // The sticker is drawn when any of these holds: the day's drawn lines reach the row count,
        // every event of the day is placed, the placed events fill the rows, or this event alone
        // uses every row. drawIcon still draws it once per day.
        if ((drawnCount == maxItemCount)
            || (slotCountPerDay[startIndex] == eventCountPerDay
                .get(eventStartDay))

            || (slotCountPerDay[startIndex] == maxItemCount)
            || (layoutInfo.lineCount == maxItemCount)) {

          drawIcon(
              canvas,
              eventStartDay,
              startIndex,
              Integer.parseInt(event.icon));

        }

      } // if
  }

  /**
   * Adds descent minus ascent for the first lineCount lines. For example, two lines with ascent
   * -15 and descent 4 give 38.
   */
  protected int getTextHeight(StaticLayout layout, int lineCount) {
    int result = 0;

    for (int i = 0; i < lineCount; i++) {
      result += layout.getLineDescent(i) - layout.getLineAscent(i);

    }

    return result;
  }

  // draw icon at the bottom right of the day, once per day
  private void drawIcon(Canvas canvas, int eventStartDay,
      int startIndex, int eventIconCode) {

    if (shownIconDays.get(eventStartDay) == null) {
      shownIconDays.put(eventStartDay, 1);

      if (srcRect == null) {
        srcRect = new Rect(0, 0, 0, 0);
      }

      iconDrawable = BirthdayUtils.getCachedIcon(getContext(), eventIconCode);

      // set the source rectangle
      srcRect.right = iconDrawable.getIntrinsicWidth();
      srcRect.bottom = iconDrawable.getIntrinsicHeight();

      // set the destination rectangle
      if (dstRect == null) {
        dstRect = new Rect();
      }

      iconHalfWidth = iconDrawable.getIntrinsicWidth() / 2;
      iconHalfHeight = iconDrawable.getIntrinsicHeight() / 2;

      eventLeft = getDayX(startIndex);
      int totalWidth = viewWidth - 2 * leftMargin;
      if (showWeekNumber) totalWidth -= weekNumberColumnWidth;
      int cellWidth = totalWidth / numDays;

      // The icon is placed by its right edge at the cell's right edge and its bottom at the view's
      // bottom. For example, cell width 100, column x 200 and a 40×40 icon give left 280, right
      // 300, and a top 20 px above the bottom.
      dstRect.left = cellWidth + eventLeft - iconHalfWidth;
      dstRect.right = dstRect.left + iconHalfWidth;
      dstRect.top = getHeight() - iconHalfHeight;
      dstRect.bottom = dstRect.top + iconHalfHeight;

      canvas.drawBitmap(iconDrawable.getBitmap(), srcRect, dstRect, null);

    }
  }

  /**
   * Adds one to each count in the inclusive range from..to. A null array or a range outside it
   * changes nothing instead of throwing.
   */
  private void incrementSlots(int[] counts, int from,
      int to) {
    if ((counts == null) || (from < 0)
        || (to >= counts.length))
      return;
    for (int i = from; i <= to; i++) {
      counts[i]++;
    }

  }

  /**
   * Drops the alpha of displayColor. For example, 0x80FF0000 becomes opaque 0xFFFF0000. It also
   * leaves the components in the eventRed, eventGreen and eventBlue fields.
   */
  private int computeEventColor(BirthdayEvent event) {

    eventColorArgb = event.displayColor;

    eventRed = Color.red(eventColorArgb);
    eventGreen = Color.green(eventColorArgb);
    eventBlue = Color.blue(eventColorArgb);

    return Color.rgb(eventRed, eventGreen, eventBlue);

  }

  /**
   * Returns null for an index outside the array. Otherwise it returns the cached layout when its
   * width equals r.width(), or builds "name, age" text at r's width minus the initial padding and
   * caches it.
   */
  private StaticLayout getEventLayout(StaticLayout[] layouts,
      int i, BirthdayEvent event, Paint paint, Rect r,
      boolean oneLine) {
    if (i < 0 || i >= layouts.length) {
      return null;
    }
    StaticLayout layout = layouts[i];

    // Check if we have already initialized the StaticLayout and that
    // the width hasn't changed
    if (layout == null || r.width() != layout.getWidth()) {

      if (eventText == null) {
        eventText = new StringBuilder();
      }
      eventText.setLength(0);

      if (!TextUtils.isEmpty(event.getDisplayName())) {
        eventText.append(event.getDisplayName());
      }

      // The age part, with its separator, is added only when getAgeString is not empty.
      if (!TextUtils.isEmpty(event.getAgeString())) {
        eventText.append(", ");
        eventText.append(event.getAgeString());
      }

      CharSequence tmpText = eventText.toString();
      // For a single-line layout, the text is cut to the width first, and the layout's END
      // ellipsizing then applies to the shortened text.
      if (oneLine) {
        // Draw layout with truncate ending
        tmpText =
            truncateToWidth(r.width() - getInitialPadding(),
                eventText);
      }

      layout =
          new StaticLayout(tmpText, 0, tmpText.length(), (TextPaint) paint,
              r.width() - getInitialPadding(), Layout.Alignment.ALIGN_NORMAL,
              1.0f, 0.0f, true, TextUtils.TruncateAt.END, r.width()
                  - getInitialPadding());

      layouts[i] = layout;
    }

    return layout;
  } // getEventLayout

  /**
   * Measures ever longer prefixes and returns the longest one that fits. For example, with
   * maxWidth 50 and prefix widths 20, 40 and 60, the first two characters are returned. Text that
   * fits whole is returned unchanged.
   */
  private CharSequence truncateToWidth(int maxWidth,
      StringBuilder eventText) {
    textLength = eventText.length();
    // Search for truncate point
    textChars = eventText.toString().toCharArray();
    for (int i = 0; i < textLength; i++) {
      measuredWidth = eventPaint.measureText(textChars, 0, i + 1);
      if (measuredWidth > maxWidth) {
        return eventText.subSequence(0, i);
      }
    }
    return eventText.toString();
  } // truncateToWidth

  /**
   * Same bounds rule as incrementSlots: inclusive range, and out-of-range or null input is
   * ignored.
   */
  private void incrementCounts(int[] moreCounts,
      int weekBeginDay, int weekEndDay) {
    if ((moreCounts == null) || (weekBeginDay < 0)
        || (weekEndDay >= moreCounts.length))
      return;
    for (int i = weekBeginDay; i <= weekEndDay; i++) {
      moreCounts[i]++;
    }

  }

  /**
   * Checks the days after the start day for a taken row. Row 0 on the start day is checked by the
   * caller. A day with no slot map counts as free, and a span of 1 checks nothing.
   */
  private boolean isSlotFree(int slotIndex, int span, int startDay) {
    for (int block = 1; block < span; block++) {
      SparseBooleanArray nextSlots = eventSlots.get(startDay + block);
      if (nextSlots == null)
        return true;
      if (nextSlots.get(slotIndex))
        return false;
    }
    return true;
  } // isSlotFree

  protected void drawMoreCounts(Canvas canvas) {
    // Shrinks dayPaint to 70% of the date size, for example 32 to 22.4. drawDayNames sets the size
    // back on the next frame.
    dayPaint.setTextSize((float) (dateTextSize * 0.7));

    StringBuilder builder = new StringBuilder();

    dayPaint.setFakeBoldText(true);
    int count;
    int x;
    for (int i = 0; i < 7; i++) {
      count = moreCountPerDay[i];
      if (count > 0) {
        builder.setLength(0);
        // Right-aligns "+N" inside column i: the start is the column's right edge, minus the
        // padding, minus the text width.
        x = getDayX(i + 1) - getInitialPadding();
        builder.append("+");
        builder.append(count);

        Rect r = new Rect();
        TextBoundsUtils.getTextBounds(dayPaint, builder
            .toString(), r);
        int width = r.width();
        x -= width;

        dayPaint.setColor(Color.GRAY);
        // Uses the same baseline as the day numbers, so the count shares the header line with the
        // day number.
        canvas.drawText(builder.toString(), x,
            getInitialPadding() + weekdayTextAscent, dayPaint);

      }
    }
    dayPaint.setFakeBoldText(false);

  } // drawMoreCounts()

  protected void drawTodayHighlight(Canvas canvas) {
    // Nothing is drawn when today is not in this row or before the paints and labels exist.
    if (todayIndex == -1 || weekdayPaint == null || dayLabels == null)
      return;

    int todayLeft = getDayX(todayIndex);

    if (todayDrawable == null) {
      Resources res = getResources();
      todayDrawable =
          (BitmapDrawable) res.getDrawable(BirthdayReminderDrawables.today_highlight);
    }

    // drawIcon sets srcRect to a sticker's size, so the highlight takes its own size each time
    if (srcRect == null) {
      srcRect = new Rect();
    }
    srcRect.set(0, 0, todayDrawable.getIntrinsicWidth(),
        todayDrawable.getIntrinsicHeight());

    if (textBounds == null) {
      textBounds = new Rect();
    }
    textBounds =
        TextBoundsUtils.getTextBounds(weekdayPaint, dayLabels[todayIndex],
            textBounds);

    if (dstRect == null) {
      dstRect = new Rect();
    }
    dstRect.left = todayLeft;
    dstRect.right = dstRect.left + todayDrawable.getIntrinsicWidth();
    dstRect.top = 0;
    // The height is a fixed fraction of the width. For example, a width of 66 gives a height of
    // 58.
    dstRect.bottom = dstRect.top + (int) (dstRect.width() * 0.8787878788);

    canvas.drawBitmap(todayDrawable.getBitmap(), srcRect, dstRect, null);

  } // drawTodayHighlight

  /**
   * Landscape orientation counts as week mode. It decides whether a photo leaves room for the day
   * label.
   */
  private boolean isWeekMode() {

    return orientation == Configuration.ORIENTATION_LANDSCAPE;

  }

  // draw the event's picture instead of text
  protected void drawBitmapEvent(Canvas canvas, int index,
      int startIndex, final int eventStartDay, final BirthdayEvent event) {

    final int cellLeft = getDayX(startIndex);

    int totalWidth = viewWidth - 2 * leftMargin;
    if (showWeekNumber) {
      totalWidth -= weekNumberColumnWidth;
    }

    if (textBounds == null) {
      textBounds = new Rect();
    }
    textBounds =
        TextBoundsUtils.getTextBounds(weekdayPaint, dayLabels[startIndex],
            textBounds);
    // in landscape the picture leaves room for the day label
    final int blockPadding = isWeekMode() ? 2 * getInitialPadding() + textBounds.width() : 0;
    // In landscape the photo's top becomes -eventTopOffset + eventTopOffset = 0, the top of the
    // cell. In portrait it starts at eventTopOffset.
    final int defaultTopOffset = isWeekMode() ? - eventTopOffset : 0;
    final int cellWidth = totalWidth / numDays;
    int interval = (cellWidth - blockPadding);

    Uri url = event.getPhotoUri();
    String filePath = null;
    BitmapDrawable pic = null;
    Bitmap cachedBitmap = null;

    if (url != null) {
      filePath = url.toString();

      cachedBitmap = bitmapCache.get(filePath);
      // The drawable wraps whatever the cache returned, possibly null. It is only used in the
      // branch where the bitmap is present.
      pic = new BitmapDrawable(cachedBitmap);
    }

    if (cachedBitmap != null) {

      if (textBounds == null) {
        textBounds = new Rect();
      }
      textBounds =
          TextBoundsUtils.getTextBounds(weekdayPaint, dayLabels[startIndex],
              textBounds);

      Rect destRect = new Rect();
      destRect.left = cellLeft + blockPadding;
      destRect.right = destRect.left + cellWidth - blockPadding;
      destRect.top = defaultTopOffset + eventTopOffset;
      destRect.bottom = getHeight();
      canvas.drawBitmap(pic.getBitmap(), null, destRect, null);
      eventSpan = 1;

      eventTop = 0;
      eventBottom = getHeight() - eventTop;

      eventWidth = interval;
      eventRect.set(cellLeft + blockPadding, eventTop,
          cellLeft + blockPadding + eventWidth - 1, eventBottom);

      // Measures how many lines the name fits from the top of the cell. Only the line count is
      // used, to size the band.
      layoutInfo =
          computeLayoutFit(getEventLayout(eventLayouts, index, event,
              eventPaint, eventRect, false), eventTop, layoutInfo);

      // place the text band at the bottom of the cell
      int textHeight =
          layoutInfo.lineCount
              * (eventLineHeight + SpacingHelper.getRowSpacing(getContext()));
      eventTop = getHeight() - textHeight;
      eventRect.set(cellLeft + blockPadding, eventTop,
          cellLeft + blockPadding + eventWidth - 1, eventBottom);

      // Black at alpha 51, 20% of 255, darkens the photo behind the text. The alpha is set after
      // the color, so it is kept.
      eventFillPaint.setColor(Color.BLACK);
      eventFillPaint.setAlpha(51);

      canvas.drawRect(eventRect, eventFillPaint);
      eventRect.bottom = eventBottom;
      eventPaint.setColor(PreferenceHelper.textColor);
      StaticLayout layout =
          getEventLayout(eventLayouts, index, event, eventPaint, eventRect,
              false);

      drawLayoutInRect(layout, eventRect, canvas, true, false);

    } else if (cachedBitmap == null) {

      Rect targetRect = new Rect();
      // The requested height is getHeight() - 2 × top. In landscape top is -eventTopOffset, so a
      // 100 px row with offset 30 asks for 160 px; in portrait it asks for getHeight().
      targetRect.top = defaultTopOffset + 0;
      targetRect.bottom = getHeight() - targetRect.top;

      currentTarget = new Target() {

        @Override
        public void onBitmapFailed(
            Drawable errorDrawable) {
          // Marks the day as failed so drawEvent draws text for it from now on, then redraws the
          // whole row.
          loadFailures.put(eventStartDay, -1);
          pendingTargets.put(
              event.getPhotoUri().toString(), null);
          invalidate();
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
          bitmapCache.put(event.getPhotoUri()
              .toString(), bitmap);
          pendingTargets.put(
              event.getPhotoUri().toString(), null);
          Rect dirtyRect = new Rect();
          dirtyRect.left = cellLeft;
          dirtyRect.right = dirtyRect.left + cellWidth;
          // Only this cell below the day header is invalidated, because the photo changes nothing
          // else in the row.
          dirtyRect.top = eventTopOffset;
          dirtyRect.bottom = getHeight();

          invalidate(dirtyRect);
        }

        @Override
        public void onPrepareLoad(
            Drawable placeholderDrawable) {
        }
      };

      // Keep a reference to the pending target
      pendingTargets.put(event.getPhotoUri().toString(),
          currentTarget);

      // Start loading the image
      if (event.getPhotoUri() != null) {
        // The image is resized to the cell width minus the label room by the computed height, and
        // center-cropped to fill it.
        Picasso
            .with(getContext())
            .load(event.getPhotoUri())
            .resize(interval,
                targetRect.height())
            .centerCrop().into(currentTarget);
      }
    }

  } // drawBitmapEvent

  /**
   * Insets the rectangle by half the stroke on each side so the stroke stays inside today's cell.
   * For example, stroke 3 moves left by 1 and right by 2, since ceil(1.5) is 2.
   */
  protected void drawTodayBorder(Canvas canvas) {
    // Only if today is in view
    cellRect.top = gridLineWidth + eventStrokeWidth / 2;
    cellRect.bottom =
        viewHeight - (int) Math.ceil(eventStrokeWidth / 2.0f);

    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(eventStrokeWidth);

    cellRect.left = getDayX(todayIndex) + eventStrokeWidth / 2;
    cellRect.right =
        getDayX(todayIndex + 1)
            - (int) Math.ceil(eventStrokeWidth / 2.0f);

    // Puts todayAlpha in the top byte and ORs in the highlight color. Any alpha bits already in
    // that color are combined with it.
    linePaint.setColor((todayAlpha << 24) | todayHighlightColor);

    canvas.drawRect(cellRect, linePaint);

    // Puts the shared line paint back to FILL for the fills drawn after it.
    linePaint.setStyle(Paint.Style.FILL);
  }

  // Returns the x offset of the left side of the given day.
  private int getDayX(int day) {

    int xOffset = 0, dayWidth = this.viewWidth;

    if (showWeekNumber) {
      xOffset = weekNumberColumnWidth + leftMargin;
      dayWidth -= xOffset;
    }

    return xOffset + day * dayWidth / numDays;

  }

  @Override
  protected void drawGridLines(Canvas canvas) {
    // Each line takes four floats (x1, y1, x2, y2). There is a top line and six separators, 28
    // floats, plus the week column edge when shown, for 32.
    float[] lines = new float[32];
    int index = 0;
    int lineSize;

    if (showWeekNumber) {
      int baseX = weekNumberColumnWidth + leftMargin;
      lineSize = 32;

      lines[index++] = baseX;
      lines[index++] = 0;

      lines[index++] = baseX;
      lines[index++] = this.viewHeight;
    } else {
      lineSize = 28;
    }

    // top line
    lines[index++] = 0;
    lines[index++] = 0;

    lines[index++] = this.viewWidth;
    lines[index++] = 0;

    // Separators between the days
    for (int i = 1; i < 7; i++) {
      float y1 = 0;
      float y2 = this.viewHeight;
      lines[index++] = getDayX(i);
      lines[index++] = y1;
      lines[index++] = getDayX(i);
      lines[index++] = y2;
    }

    this.linePaint.setColor(gridLinesColor);
    this.linePaint.setStrokeWidth(gridLineWidth);
    canvas.drawLines(lines, 0, lineSize, this.linePaint);

  }

  /**
   * Fills the week number column with the hour background color when week numbers are shown.
   */
  protected void drawWeekNumberColumn(Canvas canvas) {
    this.cellRect.top = this.gridLineWidth;
    this.cellRect.bottom = this.viewHeight;

    if (showWeekNumber) {
    }

    if (showWeekNumber) {
      this.cellRect.left = 0;

      this.cellRect.right = weekNumberColumnWidth;

      this.linePaint.setColor(hourBackgroundColor);

      canvas.drawRect(cellRect, this.linePaint);

    }

  }

  private void drawPressedCell(Canvas canvas) {

    if (pressedDay != -1) {

      // The current alpha is saved here and restored only in the long-press branch. In both cases
      // linePaint gets a new color on its next use.
      int alpha = linePaint.getAlpha();
      linePaint.setColor(clickedBackgroundColor);
      linePaint.setAlpha(128);

      hoverRect.left = getDayX(pressedDay);
      hoverRect.right = getDayX(pressedDay + 1);
      hoverRect.top = gridLineWidth;
      hoverRect.bottom = viewHeight;
      canvas.drawRect(hoverRect, linePaint);

      if (longPressed) {
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(selectedStrokeWidth);

        // Also draw a '+' symbol in the chosen day
        int width = hoverRect.right - hoverRect.left;
        int horizontalCenter = hoverRect.left + width / 2;
        int verticalCenter = hoverRect.top + hoverRect.height() / 2;
        int lineLength = Math.min(hoverRect.height(), width);

        int modifiedStrokeInset =
            selectedStrokeInset * 2;

        lineLength -= modifiedStrokeInset;
        lineLength = Math.min(lineLength, maxCrossLength);
        int verticalMargin = (hoverRect.height() - lineLength) / 2;
        int horizontalMargin = (width - lineLength) / 2;
        canvas.drawLine(hoverRect.left + horizontalMargin,
            (verticalCenter), hoverRect.right - horizontalMargin,
            verticalCenter, linePaint);
        canvas.drawLine(horizontalCenter, hoverRect.top
            + verticalMargin, horizontalCenter, hoverRect.bottom
            - verticalMargin, linePaint);

        linePaint.setAlpha(alpha);
      }
    }

  } // drawPressedCell

  protected void drawDayNames(Canvas canvas) {
    int day = 0;
    // todayColumn and day use the same counting as dayLabels. With week numbers both shift by one,
    // because dayLabels[0] belongs to the week column.
    int todayColumn = this.todayIndex;
    int x = 0;
    int count = this.numDays;
    int startDay = this.weekStartDay;

    this.dayPaint.setTextSize(dateTextSize);

    if (showWeekNumber) {
      int labelTop = getInitialPadding() + weekdayTextAscent;
      canvas.drawText(dayLabels[0], getInitialPadding(), labelTop,
          this.weekdayPaint);
      x = weekNumberColumnWidth + leftMargin;
      count++;
      day = 1;
      todayColumn++;

      // headerShift goes up by one on every frame that shows week numbers.
      headerShift++;
    }

    final int topOffset = getInitialPadding() + weekdayTextAscent;

    x += getInitialPadding();

    boolean inMonth = this.dayInMonth[day];
    dayPaint.setColor(inMonth ? dayNumberColor : dayNumberOtherColor);

    int totalWidth = viewWidth - 2 * leftMargin;

    if (showWeekNumber) {
      totalWidth -= weekNumberColumnWidth;

    }
    int interval = (totalWidth / (this.numDays));
    boolean drawBold = false;
    while (day < count) {
      if (isTodayInView && todayColumn == day) {
        dayPaint.setColor(todayNumberColor);
        drawBold = true;
        dayPaint.setFakeBoldText(true);
        // Setting inMonth to the opposite of the next day's flag forces the color branch to run
        // again on the next column.
        if (day + 1 < count) {
          inMonth = !this.dayInMonth[day + 1];
        }
      } else if (this.dayInMonth[day] != inMonth) {
        inMonth = this.dayInMonth[day];
        dayPaint.setColor(inMonth ? dayNumberColor
            : dayNumberOtherColor);
      }

      // These weekday colors replace the month or today color chosen above: Saturday blue, Sunday
      // red, other days black. startDay follows Time's 0-to-6 weekday numbering and wraps after 6.
      if (isSaturday(startDay)) {
        dayPaint.setColor(0xFF0078FF);
      } else if (isSunday(startDay)) {
        dayPaint.setColor(Color.RED);
      } else {
        dayPaint.setColor(Color.BLACK);
      }

      // In full-month mode, days outside the month are faded to alpha 70 unless they are today.
      // Otherwise every label is opaque.
      if ((fullMonth && (inMonth || (todayColumn == day)))
          || !fullMonth) {
        dayPaint.setAlpha(255);
      } else {
        dayPaint.setAlpha(70);
      }
      startDay++;
      if (startDay >= 7) {
        startDay -= 7;
      }

      canvas.drawText(this.dayLabels[day], x, topOffset, this.dayPaint);

      if (drawBold) {
        drawBold = false;
        dayPaint.setFakeBoldText(false);
      }

      day++;
      x += interval;
    } // while

  }

  public int getInitialPadding() {

    if (initialPadding == -1) {
      initialPadding = DisplayUtils.dipToPx(getContext(), 5);
    }

    return initialPadding;
  } // getInitialPadding

  @Override
  protected void updateBounds() {
    // Computes today's pixel range from its weekday relative to the week start, with a negative
    // difference wrapped by 7. For example, weekday 2 and start 0 with a 700 px area give 200 to
    // 300. The week column width is subtracted and added back whether or not showWeekNumber is
    // set.
    if (hasToday) {

      int day = this.todayWeekday - this.weekStartDay;
      if (day < 0) {
        day += 7;
      }

      int totalWidth = viewWidth - 2 * leftMargin;

      totalWidth -= weekNumberColumnWidth;

      this.todayLeft = leftMargin + day * totalWidth / (this.numDays);
      this.todayRight =
          leftMargin + (day + 1) * totalWidth / (this.numDays);

      this.todayLeft += weekNumberColumnWidth;
      this.todayRight += weekNumberColumnWidth;
    }

  } // updateBounds

  /**
   * Returns -1 left of the day area or right of viewWidth - leftMargin. For example, viewWidth
   * 724, week column 24 and x 324 give (300 × 7) / 700 = 3. An x exactly at the right edge gives
   * numDays.
   */
  public int getDayIndexForX(float xCoord) {

    int xOffset = leftMargin;

    if (showWeekNumber) {
      xOffset = weekNumberColumnWidth + leftMargin;
    }

    if (xCoord < xOffset || xCoord > (viewWidth - leftMargin)) {
      return -1;
    }

    // Compute the day number
    int day = (int) ((xCoord - xOffset) * (this.numDays)
        / (viewWidth - xOffset - leftMargin));
    return day;

  }

  /**
   * Calculates the Time associated with the specified x value.
   */
  @Override
  public Time getTimeForX(float x) {
    // The column is converted to a julian day in this view's timezone. A -1 column gives null.
    int dayIndex = getDayIndexForX(x);
    Time time = null;

    if (dayIndex == -1) {
      time = null;
    } else {
      int julianDay = dayIndex + firstJulianDay;
      time = new Time(timezone);

      // When week is 0, days before 2440588 move one day later, and 2440588 itself is
      // built from date fields instead of setJulianDay.
      if (week == 0) {
        // 2440588 is the julian day of January 1, 1970
        if (julianDay < Time.EPOCH_JULIAN_DAY) {
          julianDay++;
        } else if (julianDay == Time.EPOCH_JULIAN_DAY) {

          time.set(1, 0, 1970); // January 1970
          time.normalize(true);

          return time;

        }

      }
      time.setJulianDay(julianDay);
    }

    return time;
  } // getTimeForX

  public boolean isSunday(int weekDay) {
    return weekDay == Time.SUNDAY;
  }

  public boolean isSaturday(int weekDay) {
    return weekDay == Time.SATURDAY;
  }

  /**
   * Only active while touch exploration is on. Otherwise the superclass handles the event. It
   * announces a day only when the hovered day differs from lastHoverTime, and it consumes the
   * event.
   */
  @Override
  public boolean onHoverEvent(MotionEvent event) {
    final Context context = getContext();

    AccessibilityManager am =
        (AccessibilityManager) context
            .getSystemService(Context.ACCESSIBILITY_SERVICE);
    if (!am.isEnabled() || !am.isTouchExplorationEnabled()) {
      return super.onHoverEvent(event);
    }

    if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
      Time hover = getTimeForX(event.getX());
      if (hover != null
          && (lastHoverTime == null || Time.compare(hover,
              lastHoverTime) != 0)) {

        long millis = hover.toMillis(true);

        String dayString =
            DateUtils.formatDateRange(context, millis, millis,
                DateUtils.FORMAT_SHOW_DATE);

        AccessibilityEvent longEvent =
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        longEvent.getText().add(dayString);

        if (showDetailsInMonth && events != null) {
          // Add the events of the hovered day

          int selectedDayOffset = getDayIndexForX(event.getX());

          List<BirthdayEvent> dayEvents =
              events.get(selectedDayOffset);
          List<CharSequence> eventTexts = longEvent.getText();

          if (dayEvents != null) {
            for (BirthdayEvent e : dayEvents) {

              // String.valueOf turns a null title into the text "null" rather than failing.
              eventTexts.add(new StringBuilder(String.valueOf(e.getTitle())).append(
                  ". ").toString());

              String timeString =
                  DateUtils.formatDateRange(context,
                      e.getNextOccurrenceMillis(), e.getNextOccurrenceEndMillis(),
                      DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
              eventTexts
                  .add(new StringBuilder(String.valueOf(timeString)).append(
                      ". ").toString());
            }
          }
        }

        sendAccessibilityEventUnchecked(longEvent);

        lastHoverTime = hover;
      }
    }
    return true;
  } // onHoverEvent

  /**
   * A long press on the same column as the previous long press opens EditBirthdayActivity with
   * that day's midnight, local time, as "beginTime". Any other press only records the press state.
   */
  public void setPressedDay(float x, boolean longPressed) {

    pressedDay = getDayIndexForX(x);

    // a second long press on the same day opens the editor
    boolean launchEdit =
        (lastPressedDay == pressedDay) && this.longPressed
            && longPressed;

    if (launchEdit) {

      int julianDay = pressedDay + firstJulianDay;

      Time time = new Time(Time.getCurrentTimezone());
      time.setJulianDay(julianDay);
      time.hour = 0;
      time.second = 0;
      time.minute = 0;
      time.normalize(true);
      long millis = time.toMillis(true);

      Context context = getContext();

      Intent intent = new Intent(context, EditBirthdayActivity.class);
      intent.putExtra("beginTime", millis);
      context.startActivity(intent);

      // The pressed state is reset after launching, so a third long press does not open the editor
      // again.
      pressedDay = -1;
      lastPressedDay = -1;
      this.longPressed = false;

    } else {
      this.longPressed = longPressed;
    }

    // Stays -1 after a launch, because pressedDay was reset just before.
    lastPressedDay = pressedDay;

    this.invalidate();
  }

  public void clearPressed() {
    pressedDay = -1;
    longPressed = false;
    this.invalidate();
  }

  /**
   * Need to be called prior to any drawing routines.
   */
  private void resetCounters() {
    // Builds one slot map for each of the seven julian days from firstJulianDay, with every row up
    // to maxItemCount free. It also resets every per-frame counter that drawEvent and drawIcon
    // fill.
    eventSlots = new HashMap<Integer, SparseBooleanArray>();

    maxItemCount = getMaxItemCount();

    int julianDay = firstJulianDay;

    for (int index = 0; index < 7; index++) {
      SparseBooleanArray slots = new SparseBooleanArray();

      for (int i = 0; i < maxItemCount; i++) {
        slots.put(i, false);
      }
      eventSlots.put(julianDay, slots);
      julianDay++;
    }

    moreCountPerDay = new int[7];
    slotCountPerDay = new int[7];
    drawnCountPerDay.clear();
    shownIconDays.clear();
    // Clearing this also drops references to Targets whose loads are still running.
    pendingTargets.clear();
  }

  private void drawLayoutInRect(StaticLayout layout, Rect r,
      Canvas canvas, boolean center, boolean ignorePadding) {
    // Draws layout clipped to r. It returns without drawing when the layout is null, when its
    // height clamps to 0, or when r lies outside the eventTop to eventBottom range the caller set.
    int w = r.right - r.left;
    int h = r.bottom - r.top;
    if (layout == null) {
      return;
    }

    int height = layout.getHeight();
    if (height > r.height()) {
      height = r.height();
    }
    if (height == 0) {
      return;
    }

    int clipWidth = 0;

    if ((r.top > eventBottom) || (r.top + height < eventTop)) {
      return;
    }
    canvas.save();

    // offset to center vertically within the available space
    int dy;
    // Centering moves the text down by half the free space. For example, a 60 px rectangle with 40
    // px of text gives 10.
    if (center) {
      dy = (h - height) / 2;
    } else {
      dy = 0;
    }

    if (strokePadding == -1) {
      strokePadding = DisplayUtils.dipToPx(getContext(), 2);
    }

    // The left inset is one stroke padding, or two when ignorePadding is set, and the clip width
    // shrinks by the same amount.
    if (ignorePadding) {
      canvas.translate(r.left + 2 * strokePadding, dy + r.top);

      clipWidth = w - 2 * strokePadding;
    } else {
      canvas.translate(r.left + strokePadding, dy + r.top);
      clipWidth = w - strokePadding;
    }
    // r is rewritten into the translated coordinates for clipping, so the caller's rectangle is
    // changed by this call.
    r.left = 0;
    r.right = clipWidth;
    r.top = 0;
    r.bottom = h;
    canvas.clipRect(r);
    layout.draw(canvas);

    canvas.restore();
  } // drawLayoutInRect

  /**
   * Calculates the max item count that fit in the monthView for the current
   * row.
   *
   * @return Max rows that fit in the visible space.
   */
  protected int getMaxItemCount() {

    // Must come before the division, since eventTopOffset may not be computed yet.
    if (eventTopOffset == -1) {
      eventTopOffset = getInitialPadding() + (int)(dayPaint.descent() - dayPaint.ascent());
    }

    // Integer division rounds down to whole rows. For example, height 200, offset 40 and line
    // height 20 give 8.
    return (viewHeight - eventTopOffset) / eventLineHeight;
  } // getMaxItemCount

  /**
   * Walks the lines from top and stops at the first one that would pass viewHeight. Unless
   * isWordWrapOff holds, it also stops at line index wordWrapProOption. For example, option 2 with
   * a 4-line layout that fits keeps 2 lines.
   */
  private LayoutInfo computeLayoutFit(StaticLayout layout,
      int top, LayoutInfo layoutInfo) {

    if (layoutInfo == null) {
      layoutInfo = new LayoutInfo();
    }
    layoutInfo.reset();
    int lineCount = layout.getLineCount();

    boolean multiLine =
        PreferenceHelper.isWordWrapOff(PreferenceHelper.wordWrapProOption);

    int i = 0;
    int bottom = top;
    while (i < lineCount) {
      int lineHeight = layout.getLineDescent(i) - layout.getLineAscent(i);
      // can it fit in the vertical space
      if ((bottom + lineHeight > viewHeight)
          || (!multiLine && i == (PreferenceHelper.wordWrapProOption))) {
        layoutInfo.bottom = bottom;
        // can it at least fit one line and ellipsize it? With none fitting it still takes one
        // line, as the bottom below is raised to one label's height
        if (i <= 1) {
          layoutInfo.oneLine = true;
          layoutInfo.lineCount = 1;
        } else {
          layoutInfo.oneLine = false;
          layoutInfo.lineCount = i;
        }
        break;
      }

      bottom += lineHeight;
      i++;
    } // while()

    // every line fits: the whole layout is used
    if (i == lineCount) {
      layoutInfo.oneLine = (lineCount == 1);
      layoutInfo.lineCount = lineCount;
    }
    layoutInfo.bottom = bottom;

    // The bottom never sits closer to top than dayLabelHeight, even when no line fit.
    if (layoutInfo.bottom <= top + dayLabelHeight) {
      layoutInfo.bottom = top + dayLabelHeight;
    }

    return layoutInfo;
  } // computeLayoutFit

  /**
   * Splits the day's rows evenly among its events, with at least 1 each, and caches the result.
   * For example, 8 rows and 3 events give 2. A day counted with 0 events would make this divide by
   * zero.
   */
  public int getMaxRowsForDay(int julianDay) {
    if (rowsPerDayCache.get(julianDay) == 0) {
      int rowsForDay = maxItemCount / eventCountPerDay.get(julianDay);
      if (rowsForDay < 1) {
        rowsForDay = 1;
      }
      rowsPerDayCache.put(julianDay, rowsForDay);
    }

    return rowsPerDayCache.get(julianDay);

  } // getMaxRowsForDay

  /**
   * Once every event of a day is placed, and the day has fewer events than rows, the event gets
   * the rows the others leave free. Otherwise it gets the even split. For example, 8 rows and 3
   * events give 2 each, and the last event placed gets 5.
   */
  public int getAvailableRows(int startIndex, int julianDay) {
    return (eventCountPerDay.get(julianDay) < maxItemCount && slotCountPerDay[startIndex] == eventCountPerDay
        .get(julianDay)) ? (maxItemCount - eventCountPerDay
        .get(julianDay)) : getMaxRowsForDay(julianDay);
  }
}
