/*
 * Shows weeks as a ListView of MonthWeekEventsView rows, one adapter position per week counted
 * from minWeek, each row a numWeeks-th of the list height. Scrolling or a go-to event sets the top
 * position in showPosition, which takes the focus month from the middle row and starts an
 * asynchronous birthday query. That query covers the visible weeks plus one week on each side, and
 * showPosition also sends the shown range to the CalendarController for the title. The query
 * result is grouped by julian day into birthdaysByDay, and getView reads it to give each row its
 * seven days. onResume rebuilds the week range from the current settings before the first refresh,
 * and a content observer reloads the birthdays while the fragment is resumed.
 */
package com.android.calendar.month;

import android.app.Fragment;
import android.content.AsyncQueryHandler;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarEvent;
import com.android.calendar.CalendarEventListener;
import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.jalvivex.vera.birthdayreminder.BirthdayUtils;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The month calendar: a list of week rows from 1910 to 2036, "numWeek" rows to the screen, each
 * with the birthdays of its days. Six rows show whole months; fewer show that many weeks.
 */
public class MonthByWeekFragment extends Fragment implements CalendarEventListener {
  /**
   * Static, so the mode set by the last constructor call applies to every instance, including
   * those made with the empty constructor.
   */
  private static boolean iconMode = false;

  /**
   * Number of rows on screen; the value 6 switches to whole-month mode throughout the class.
   */
  private int numWeeks = 6;
  private int weekStartDay = Time.SUNDAY;
  private boolean showWeekNumber = false;
  private String timezone = Time.getCurrentTimezone();
  /**
   * Week number, counted as SimpleWeekView counts weeks, of the week holding 1 January 1910;
   * adapter position 0 shows that week.
   */
  private int minWeek;
  /**
   * Number of weeks from minWeek through the week holding 31 December 2036, inclusive.
   */
  private int weekCount;

  private ListView listView;
  private final WeekAdapter adapter = new WeekAdapter();
  private AsyncQueryHandler queryHandler;
  /**
   * The row that holds the last tapped or long-pressed day, so its mark can be cleared when
   * another row is pressed or a drag starts.
   */
  private MonthWeekEventsView pressedView;

  // the row at the top of the list, and what the title and rows were last given
  private int topPosition = -1;
  private int titleDay = -1;
  private int focusMonth = -1;
  /**
   * Week whose row should flash today's border; MIN_VALUE means none, and getView resets it after
   * passing it to a row once.
   */
  private int animateTodayWeek = Integer.MIN_VALUE;

  // the birthdays of the loaded days, by julian day
  private SparseArray<ArrayList<BirthdayEvent>> birthdaysByDay =
      new SparseArray<ArrayList<BirthdayEvent>>();
  /**
   * Julian day at which the last requested query starts. -1 forces the next loadBirthdays to
   * query, and a finished query whose start differs is dropped.
   */
  private int loadedFirstDay = -1;

  public MonthByWeekFragment() {
  }

  /**
   * initialTime is the controller's time, which the list shows when it resumes. iconMode shows a
   * day's single birthday as its photo.
   */
  public MonthByWeekFragment(long initialTime, boolean iconMode) {
    // Sets the class-wide flag, so it also changes the rows of any other instance.
    MonthByWeekFragment.iconMode = iconMode;
  }

  public static boolean isIconMode() {
    return iconMode;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // A missing key keeps the current value, which is 6 by default.
      numWeeks = getArguments().getInt("numWeek", numWeeks);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    listView = new ListView(getActivity()) {
      @Override
      protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // each row is a numWeeks-th of the list's height; the top row stays on top
        adapter.notifyDataSetChanged();
        setSelectionFromTop(topPosition, 0);
      }
    };
    listView.setDivider(null);
    listView.setSelector(android.R.color.transparent);
    listView.setVerticalScrollBarEnabled(false);
    listView.setAdapter(adapter);

    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a drag clears the press mark; a fling or a return to idle keeps it.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && pressedView != null) {
          pressedView.clearPressed();
          pressedView = null;
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        View top = view.getChildAt(0);
        // Skipped before the first layout, when there is no child or it has no height yet. With
        // first visible item 10, a row height of 200 and a bottom at 80, the top position becomes
        // 11; a bottom at 120 keeps 10.
        if (top != null && top.getHeight() > 0) {
          // a row more than half scrolled out no longer counts as the top
          showPosition(firstVisibleItem + (top.getBottom() < top.getHeight() / 2 ? 1 : 0));
        }
      }
    });

    final GestureDetector detector = new GestureDetector(getActivity(),
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onSingleTapUp(MotionEvent e) {
            press(e, false);
            return false;
          }

          @Override
          public void onLongPress(MotionEvent e) {
            press(e, true);
          }
        });
    listView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The detector only watches. Returning false leaves every touch to the ListView, so
        // scrolling and flinging keep working.
        detector.onTouchEvent(event);
        return false;
      }
    });

    queryHandler = new AsyncQueryHandler(getActivity().getContentResolver()) {
      @Override
      protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // The cookie is the range array given by loadBirthdays, so each result knows which days it
        // covers.
        Time[] range = (Time[]) cookie;
        int first = julianDay(range[0]);
        // A result for a range other than the last one requested is out of date because the user
        // scrolled or the data changed. It is dropped here and its cursor closed.
        if (first != loadedFirstDay) {
          if (cursor != null) cursor.close();
          return;
        }
        ArrayList<BirthdayEvent> birthdays =
            BirthdayUtils.readUpcomingBirthdayList(cursor, range[0], range[1]);
        // The new map replaces the old one whole, and notifying the adapter rebinds the visible
        // rows with it.
        birthdaysByDay = groupByDay(birthdays, first, julianDay(range[1]));
        adapter.notifyDataSetChanged();
      }
    };
    return listView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // the settings screen may have changed these
    PreferenceHelper.loadViewOptions(getActivity());
    weekStartDay = CalendarUtils.getFirstDayOfWeek(getActivity());
    showWeekNumber = CalendarUtils.isShowWeekNumber(getActivity());
    timezone = CalendarUtils.getTimezone(getActivity(), null);

    // The list spans the weeks holding 1 January 1910 to 31 December 2036 in the chosen time zone
    // and week start. Time months are 0-based, so 0 and 11 are January and December.
    Time limit = new Time(timezone);
    limit.set(1, 0, 1910);
    minWeek = SimpleWeekView.getWeekOfDay(julianDay(limit), weekStartDay);
    limit.set(31, 11, 2036);
    // An inclusive count: last week minus first week plus one.
    weekCount = SimpleWeekView.getWeekOfDay(julianDay(limit), weekStartDay) - minWeek + 1;

    // Registered here and removed in onPause, so changes made while paused are only picked up by
    // the fresh query in refresh.
    getActivity().getContentResolver().registerContentObserver(
        BirthdaysContract.birthdaysUri, true, observer);
    // Cleared so that refresh queries again even when the same range was loaded before the pause.
    loadedFirstDay = -1;
    refresh();
  }

  @Override
  public void onPause() {
    super.onPause();
    getActivity().getContentResolver().unregisterContentObserver(observer);
  }

  private final ContentObserver observer = new ContentObserver(new Handler()) {
    @Override
    public void onChange(boolean selfChange) {
      // Clearing the loaded start makes loadBirthdays query the same range again instead of
      // returning early; minWeek + topPosition is the top row's week.
      loadedFirstDay = -1;
      loadBirthdays(SimpleWeekView.getFirstJulianDayOfWeek(minWeek + topPosition, weekStartDay));
    }
  };

  public void setNumWeeks(int numWeeks) {
    this.numWeeks = numWeeks;
    // Before the fragment resumes, the new count only takes effect at the refresh in onResume.
    if (isResumed()) {
      refresh();
    }
  }

  // shows the controller's time again, sending the title and loading the birthdays anew
  private void refresh() {
    // Forgetting the top position, title and month makes goTo redo all three, even when the
    // position has not changed.
    topPosition = -1;
    titleDay = -1;
    focusMonth = -1;
    goTo(CalendarController.getInstance(getActivity()).getTime());
  }

  @Override
  public long getNotificationId() {
    return CalendarController.GO_TO;
  }

  @Override
  public void onCalendarEvent(CalendarEvent event) {
    // Ignored while paused; the controller has already moved its time, and onResume shows that
    // time anyway.
    if (event.eventType == CalendarController.GO_TO && isResumed()) {
      Time now = new Time(timezone);
      now.setToNow();
      Time target = new Time(timezone);
      // Read again into this fragment's time zone so that the julian day comparison uses the same
      // days as the rows.
      target.set(event.startTime.toMillis(true));
      // going to today makes today's border flash
      if (julianDay(target) == julianDay(now)) {
        // Stored as a week number; getView flashes the row of that week the next time it binds it.
        animateTodayWeek = SimpleWeekView.getWeekOfDay(julianDay(now), weekStartDay);
      }
      goTo(target.toMillis(true));
    }
  }

  /**
   * Scrolls so that the week of the given time is the top row; with whole months, the first week
   * of its month.
   */
  private void goTo(long millis) {
    Time time = new Time(timezone);
    time.set(millis);
    // In whole-month mode the month's first day is used, so that week becomes the top row; for
    // example, 20 March goes to the week holding 1 March.
    if (numWeeks == 6) {
      time.monthDay = 1;
    }
    int position = SimpleWeekView.getWeekOfDay(julianDay(time), weekStartDay) - minWeek;
    // Clamped to the adapter's range of 0 to weekCount - 1, so a time outside 1910-2036 shows the
    // first or last week.
    position = Math.max(0, Math.min(position, weekCount - 1));
    adapter.notifyDataSetChanged();
    // Called directly rather than left to onScroll, so the title and the query follow at once.
    showPosition(position);
    // after the rows' data changed, which keeps the old top row otherwise
    listView.setSelectionFromTop(position, 0);
  }

  private void showPosition(int position) {
    // Scroll callbacks arrive many times for each row; only a new top position does any work.
    if (position == topPosition) {
      return;
    }
    topPosition = position;
    int firstDay = SimpleWeekView.getFirstJulianDayOfWeek(minWeek + position, weekStartDay);

    // the month in focus is that of the middle row
    Time middle = new Time(timezone);
    // numWeeks / 2 is integer division: 6 rows give the row at index 3 (21 days down), and 5 rows
    // give index 2 (14 days).
    middle.setJulianDay(firstDay + numWeeks / 2 * 7);
    if (middle.month != focusMonth) {
      focusMonth = middle.month;
      // A new focus month changes which days every row shades, so all rows are rebound.
      adapter.notifyDataSetChanged();
    }
    loadBirthdays(firstDay);
    updateTitle(firstDay, middle);
  }

  /**
   * Sends the shown range (the month in focus, or the weeks in view) to the title. The
   * controller's time moves to the range's start unless it lies in that month or in the top row.
   */
  private void updateTitle(int firstDay, Time middle) {
    // Weeks mode: a top row starting at day J with 4 rows covers J to J + 27, and the controller's
    // time is kept only while it falls in the first week.
    int lastDay = firstDay + numWeeks * 7 - 1;
    int keepUntil = firstDay + 6;
    // Whole-month mode: the range becomes the focus month, from its first day to the day before
    // the first of the next month. The month++ past December is carried into the next year by the
    // normalize call in julianDay.
    if (numWeeks == 6) {
      middle.monthDay = 1;
      firstDay = julianDay(middle);
      middle.month++;
      lastDay = julianDay(middle) - 1;
      keepUntil = lastDay;
    }
    // titleDay holds the start of the last range sent, so scrolling within the same range sends
    // nothing.
    if (firstDay == titleDay) {
      return;
    }
    titleDay = firstDay;

    Time start = new Time(timezone);
    start.setJulianDay(firstDay);
    Time end = new Time(timezone);
    end.setJulianDay(lastDay);
    CalendarController controller = CalendarController.getInstance(getActivity());
    Time shown = new Time(timezone);
    shown.set(controller.getTime());
    // Keeps a day the user chose inside the range; otherwise the time jumps to the range's first
    // day. In month mode any day of the focus month is kept.
    if (julianDay(shown) < firstDay || julianDay(shown) > keepUntil) {
      controller.setTime(start.toMillis(true));
    }
    // getNotificationId returns only GO_TO, and 32 & 1024 is 0, so this fragment's own mask does
    // not take the UPDATE_TITLE it sends.
    controller.goTo(this, CalendarController.UPDATE_TITLE, start, end, -1L, 0);
  }

  // loads the birthdays from the week above the top row to the week below the last row
  private void loadBirthdays(int firstDay) {
    // One week of margin above and below. With the top row starting at day J and 6 rows, the query
    // covers J - 7 to J + 48, so half-scrolled rows at either edge have data.
    int first = firstDay - 7;
    if (first == loadedFirstDay) {
      return;
    }
    loadedFirstDay = first;
    Time[] range = {new Time(timezone), new Time(timezone)};
    range[0].setJulianDay(first);
    range[1].setJulianDay(firstDay + (numWeeks + 1) * 7 - 1);
    // Cancelling token 0 drops an older query that has not started yet; the start-day check in
    // onQueryComplete handles one that is already running.
    queryHandler.cancelOperation(0);
    queryHandler.startQuery(0, range, BirthdaysContract.birthdaysUri,
        BirthdaysContract.detailColumns, "DATE_OF_BIRTH IS NOT NULL", null, null);
  }

  /**
   * Each birthday falls on the julian day of its occurrence in the range's years; only those
   * inside the range are kept.
   */
  private static SparseArray<ArrayList<BirthdayEvent>> groupByDay(
      ArrayList<BirthdayEvent> birthdays, int firstDay, int lastDay) {
    SparseArray<ArrayList<BirthdayEvent>> byDay = new SparseArray<ArrayList<BirthdayEvent>>();
    if (birthdays == null) {
      return byDay;
    }
    for (BirthdayEvent birthday : birthdays) {
      // Inclusive at both ends: a range of 100-148 keeps days 100 and 148 and drops 149.
      if (birthday.julianDay < firstDay || birthday.julianDay > lastDay) {
        continue;
      }
      // Birthdays on the same day share one list, in the order the reader returned them.
      ArrayList<BirthdayEvent> day = byDay.get(birthday.julianDay);
      if (day == null) {
        day = new ArrayList<BirthdayEvent>();
        byDay.put(birthday.julianDay, day);
      }
      day.add(birthday);
    }
    return byDay;
  }

  // a tap marks the day; a second long press on the same day opens the editor on it
  private void press(MotionEvent e, boolean longPress) {
    // INVALID_POSITION comes back for a point that is not on any row.
    int position = listView.pointToPosition((int) e.getX(), (int) e.getY());
    if (position == ListView.INVALID_POSITION) {
      return;
    }
    // The child index is the adapter position minus the first visible position, because only the
    // visible rows are children of the list.
    MonthWeekEventsView view = (MonthWeekEventsView) listView.getChildAt(
        position - listView.getFirstVisiblePosition());
    // Only one row holds a press mark at a time.
    if (pressedView != null && pressedView != view) {
      pressedView.clearPressed();
    }
    pressedView = view;
    view.setPressedDay(e.getX(), longPress);
  }

  private static int julianDay(Time time) {
    // normalize(true) carries fields that are out of range, such as month 12, and returns the
    // millis that are used with the zone offset to find the day.
    long millis = time.normalize(true);
    return Time.getJulianDay(millis, time.gmtoff);
  }

  private class WeekAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      // weekCount is 0 until the first onResume, so the list shows no rows before then.
      return weekCount;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      // The position serves as the id because each position always shows the same week.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Every view this adapter returns is a MonthWeekEventsView, so a recycled view can be cast
      // back.
      MonthWeekEventsView view = (MonthWeekEventsView) convertView;
      if (view == null) {
        view = new MonthWeekEventsView(getActivity());
      }
      int week = minWeek + position;
      HashMap<String, Integer> params = new HashMap<String, Integer>();
      // Integer division: a 1200 px list with 6 rows gives 200 px rows, and any remainder is left
      // at the bottom.
      params.put("height", parent.getHeight() / numWeeks);
      params.put("week", week);
      params.put("week_start", weekStartDay);
      params.put("show_wk_num", showWeekNumber ? 1 : 0);
      params.put("focus_month", focusMonth);
      params.put("orientation", getResources().getConfiguration().orientation);
      params.put("full_month", numWeeks == 6 ? 1 : 0);
      // The flash goes to a single bind and is then cleared, so binding the row again later does
      // not repeat it.
      if (week == animateTodayWeek) {
        params.put("animate_today", 1);
        animateTodayWeek = Integer.MIN_VALUE;
      }
      view.applyParams(params, timezone);

      ArrayList<ArrayList<BirthdayEvent>> days = new ArrayList<ArrayList<BirthdayEvent>>();
      ArrayList<BirthdayEvent> weekBirthdays = new ArrayList<BirthdayEvent>();
      for (int i = 0; i < 7; i++) {
        // Reads firstJulianDay after applyParams has set it. A day without birthdays adds null, so
        // the list always has seven entries in weekday order.
        ArrayList<BirthdayEvent> day = birthdaysByDay.get(view.firstJulianDay + i);
        days.add(day);
        if (day != null) {
          weekBirthdays.addAll(day);
        }
      }
      view.onEventsChanged(days, weekBirthdays);
      // requestLayout makes the row measure again with its new height.
      view.requestLayout();
      view.invalidate();
      return view;
    }
  }
}
