/*
 * Draws one week row of a calendar month grid onto a Canvas: colored event bars with titles, "+N"
 * counts for events that did not fit, a selection box and a today marker. The constructor runs
 * initMetrics and then setWeekStart, which fixes the week's first Julian day and today's column.
 * drawEvents stores the event list, drawWeek keeps the events whose julianDay lies in the seven
 * days, and drawAll paints the layers. Placement state is rebuilt on every draw: per-day row
 * occupancy keyed by Julian day, plus per-column counts that later layers and the icon check read.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.jalvivex.vera.birthdayreminder.BirthdayReminderDrawables;
import com.jalvivex.vera.birthdayreminder.BirthdayUtils;
import com.jalvivex.vera.birthdayreminder.Dimens;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.controls.handlers.SpacingHelper;
import com.jalvivex.vera.util.DisplayUtils;
import com.jalvivex.vera.util.TextBoundsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("WrongCall")
public class WeekEventsRenderer {

	private Context context;

	/**
	 * Static, so every instance shares it; the zero check in initMetrics means markerPadding,
	 * markerStrokeWidth and markerMaxSize are scaled by density only on the first call.
	 */
	private static float density = 0;
	private static int topMargin = -1;
	private static int markerPadding = 4;
	private static int markerStrokeWidth = 2;
	private static int markerMaxSize = 16;
	private float contentTextSize = -1;
	private int topOffset;

	private static int horizontalPadding;

	// state
	private long weekStartMillis;
	/**
	 * Start of the week's seventh day (start plus 6 × 86,400,000 ms); viewEndMillis adds one more
	 * day, so it marks the end of that day.
	 */
	private long rangeEndMillis;
	private long viewStartMillis;
	private long viewEndMillis;
	private int selectedRow;
	private boolean highlighted;
	/**
	 * Grid geometry source: column positions, cell width and height, header height and text
	 * metrics all come from here.
	 */
	private MonthGridRenderer metrics = null;
	private StaticLayout[] titleLayouts = null;
	private static int pendingIndex = -1;

	/**
	 * One layout per index of eventsInWeek, recreated at each drawEventTexts call, so cached
	 * layouts never outlive one draw.
	 */
	private StaticLayout[] eventLayouts = null;
	/**
	 * Number of event rows that fit in a day cell below the date, from computeMaxRows; it sets the
	 * size of every day's occupancy array.
	 */
	private int maxRows = -1;
	private int firstDayInset;
	private int extraSpacing;

	private BitmapDrawable birthdayIcon;
	private int smallIconWidth;
	private int smallIconHeight;

	private float dateTextSize = -1;
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	private TextPaint datePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	private TextPaint borderPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	private Rect cellRect = new Rect();

	private static BitmapDrawable todayHighlight;
	private static BitmapDrawable heartIcon;

	private static String fallbackTitle = null;

	private List<BirthdayEvent> eventsInWeek;
	private List<BirthdayEvent> events = null;
	private int textInset = -1;
	private int baseline = -1;
	private int rowHeight = -1;
	private int textHeight = -1;
	private Time baseTime = null;

	private int month;
	private final boolean enabled = true;
	private int highlightColor = -1724664347;

	/**
	 * -1 means no column: nothing is selected, or today is not in this week.
	 */
	private int selectedColumn = -1;
	private int todayColumn = -1;
	/**
	 * Per column: events that did not fit (shown as "+N") and events actually placed.
	 */
	private int[] overflowCounts = new int[7];
	private int[] rowCounts = new int[7];

	private int startJulianDay;

	private String timezone = null;
	private float scale = 1.0f;

	/**
	 * Julian days whose birthday icon is already drawn, so each day gets at most one icon per
	 * pass; resetState clears it.
	 */
	private HashMap<Integer, Integer> drawnIcons = new HashMap<Integer, Integer>();

	/**
	 * When set, computeMaxRows subtracts one more row spacing, which can leave one row fewer.
	 */
	public boolean compact;
	private int todayJulianDay;
	private Time todayTime;

	private Time startTime = null;
	StringBuilder textBuilder = null;
	float measuredWidth = 0;
	/**
	 * Per Julian day: number of events in the week, filled before any placement; maxPerDay caches
	 * getEventCapacity, with 0 meaning not yet computed.
	 */
	private SparseIntArray eventCounts = new SparseIntArray();
	private SparseIntArray maxPerDay = new SparseIntArray();

	private Rect iconSource = null;
	private Rect dayTextBounds = null;
	private Rect iconDest = null;
	/**
	 * Julian day to (row index to taken flag); drawEvent searches it for a free row and marks the
	 * rows it uses.
	 */
	private HashMap<Integer, SparseBooleanArray> occupiedRows;

	Time tempTime = null;
	CharSequence currentTitle = null;
	/**
	 * Static font scale factor, -1 until initMetrics reads it; drawTodayMarker divides by it to
	 * get the date size in sp.
	 */
	static float scaledDensity = -1;
	Time cachedTime = null;
	Path borderPath = new Path();
	private Time lastTime;
	private Time scratchTime = new Time();

	char[] textChars;
	int textLength;

	public WeekEventsRenderer(Context context, long weekStart,
			int baseline, int topOffset, MonthGridRenderer metrics, float dateTextSize, float contentTextSize) {

		this.context = context;
		timezone = CalendarUtils.getTimezone(context, null);
		baseTime = new Time(timezone);
		baseTime.set(weekStart);

		this.dateTextSize = dateTextSize;
		this.contentTextSize = contentTextSize;
		Resources res = context.getResources();
		// Ratio of the requested date size to the resource date size, e.g. 30 / 20 = 1.5; it
		// scales the today marker's size and offsets.
		scale = dateTextSize
				/ ((float) res
						.getDimensionPixelSize(Dimens.calendar_date_size));

		this.metrics = metrics;
		this.baseline = baseline;
		this.topOffset = topOffset;
		// initMetrics sets todayJulianDay first, so the indexOfToday call inside setWeekStart can
		// match it against the new week's days.
		initMetrics();
		setWeekStart(weekStart);
	}

	public static void setFallbackTitle(String fallback) {
		fallbackTitle = fallback;
	}

	public void drawEvents(int month, List<BirthdayEvent> events, Canvas canvas) {
		this.month = month;
		this.events = events;
		drawWeek(canvas);
	}

	/**
	 * Clears the selection and rebuilds all placement state for the new week.
	 */
	public void setWeekStart(long weekStart) {
		selectedColumn = -1;
		this.weekStartMillis = weekStart;
		this.rangeEndMillis = 518400000L + weekStart;
		this.viewStartMillis = this.weekStartMillis;
		this.viewEndMillis = this.rangeEndMillis + 86400000L;

		if (startTime == null) {
			startTime = new Time(timezone);
		}

		startTime.set(weekStart);
		startTime.timezone = timezone;
		// Uses startTime's zone offset, so the Julian day is the local day that contains
		// weekStart.
		startJulianDay = Time.getJulianDay(this.viewStartMillis,
				startTime.gmtoff);

		// today's column index
		this.todayColumn = indexOfToday();

		resetState();
	}

	/**
	 * Matches todayJulianDay against seven consecutive days from startJulianDay: with start
	 * 2460000 and today 2460003 it returns 3.
	 */
	private int indexOfToday() {

		int day = startJulianDay;

		for (int i = 0; i < 7; i++, day++) {
			if (todayJulianDay == day) {
				return i;
			}
		}
		return -1;
	}

	public void drawWeek(Canvas canvas) {

		// Stays null when no event falls in the week, which drawEventTexts treats as nothing to
		// draw.
		eventsInWeek = null;
		if (events != null && events.size() > 0) {

			for (BirthdayEvent event : events) {
				if (event.julianDay >= startJulianDay
						&& event.julianDay <= startJulianDay + 6 && isVisible(event)) {
					if (eventsInWeek == null)
						eventsInWeek = new ArrayList<BirthdayEvent>();
					eventsInWeek.add(event);
				}
			}
		}

		drawAll(canvas);
	}

	/**
	 * Measures ever longer prefixes and returns the longest one that fits availWidth: with prefix
	 * widths 20, 40 and 55 and availWidth 50, it returns the first two characters. Text that fits
	 * is returned whole.
	 */
	private CharSequence truncateText(int availWidth, StringBuilder text) {

		textLength = text.length();
		textChars = text.toString().toCharArray();

		for (int i = 0; i < textLength; i++) {

			measuredWidth = textPaint.measureText(textChars, 0, i + 1);

			if (measuredWidth > availWidth) {
				return text.subSequence(0, i);
			}
		}

		return text.toString();
	}


	/**
	 * Returns null for an index outside the array. A stored layout is reused while its width
	 * equals bounds.width(), whatever takeFakeBold is; otherwise it is rebuilt from the display
	 * name or fallbackTitle and stored.
	 */
	private StaticLayout getCachedLayout(StaticLayout[] layouts, int position,
			BirthdayEvent entity, Paint paint, Rect bounds,
			boolean takeFakeBold) {

		if (position < 0 || position >= layouts.length) {
			return null;
		}
		StaticLayout layout = layouts[position];
		if (layout == null || bounds.width() != layout.getWidth()) {
			CharSequence text;
			if (textBuilder == null) {
				textBuilder = new StringBuilder();
			}

			textBuilder.setLength(0);
			if (!TextUtils.isEmpty(entity.getDisplayName())) {
				textBuilder.append(entity.getDisplayName());
			} else {
				textBuilder.append(fallbackTitle);
			}

			paint.setAlpha(0xff);

			// Cut to the characters that fit the width less textInset, so the text fits on one
			// line of the layout.
			if (takeFakeBold) {
				text = truncateText(bounds.width() - textInset, textBuilder);

			} else {
				text = textBuilder.toString();
			}
			layout = new StaticLayout(text, 0, text.length(), (TextPaint) paint,
					bounds.width(), Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, true,
					null, bounds.width());
			layouts[position] = layout;
		}
		return layout;
	}

	/**
	 * bounds is rewritten to local coordinates (0, 0, width, height) before clipping, so callers
	 * must set it again before reuse; the rowTop and rowBottom fields set by drawEvent decide
	 * whether anything is drawn.
	 */
	private void drawLayout(StaticLayout layout, Rect bounds, Canvas canvas,
			boolean centerVertically, boolean takeFakeBold) {

		int width = bounds.right - bounds.left;
		int height = bounds.bottom - bounds.top;

		if (layout != null) {
			int heightDiff = layout.getHeight();
			if (heightDiff > bounds.height()) {
				heightDiff = bounds.height();
			}
			// only draw when the text is visible inside the current row
			if (heightDiff != 0 && bounds.top <= rowBottom && bounds.top + heightDiff >= rowTop) {
				canvas.save();
				int paddingY = 0;
				if (centerVertically) {
					// Centers the visible text block: a 40 px cell with 24 px of text gets 8 px
					// above it.
					paddingY = (height - heightDiff) / 2;
				}
				if (horizontalPadding == -1) {
					horizontalPadding = DisplayUtils.dipToPx(context, 2);
				}
				// The truncated one-line variant gets twice the left padding and loses that much
				// width.
				if (takeFakeBold) {
					int dx = bounds.left + horizontalPadding * 2;
					int dy = paddingY + bounds.top;
					canvas.translate(dx, dy);
					width = width - horizontalPadding * 2;
				} else {
					int dx = bounds.left + horizontalPadding;
					int dy = paddingY + bounds.top;
					canvas.translate(dx, dy);
					width = width - horizontalPadding;
				}

				bounds.left = 0;
				bounds.right = width;
				bounds.top = 0;
				bounds.bottom = height;
				canvas.clipRect(bounds);

				layout.draw(canvas);
				canvas.restore();
			}
		}
	}

	private boolean isVisible(BirthdayEvent entity) {
		return true;
	}

	/**
	 * drawEventTexts must run first, because it rebuilds and fills the counts that
	 * drawOverflowCounts reads; the today marker is painted last, above everything else.
	 */
	public void drawAll(Canvas canvas) {
		drawEventTexts(canvas);
		drawOverflowCounts(canvas);
		drawSelection(canvas);
		drawTodayMarker(canvas);

	}


	public void initMetrics() {

		Resources res = context.getResources();

		if (scaledDensity == -1) { // initialize once
			scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		}

		if (density == 0) { // initialize once
			density = res.getDisplayMetrics().density;

			if (density != 1) {

				// With density 2, markerPadding becomes 8, markerStrokeWidth 4 and markerMaxSize
				// 32; fractional results are truncated to int.
				markerPadding *= density;
				markerStrokeWidth *= density;
				markerMaxSize *= density;

			}
		}

		// -1 means the constructor got no sizes, so both come from resources.
		if (this.contentTextSize == -1) {
			this.contentTextSize = res
					.getDimensionPixelSize(Dimens.calendar_content_size);
			this.dateTextSize = res
					.getDimensionPixelSize(Dimens.calendar_date_size);
		}

		if (topMargin == -1) {
			topMargin = DisplayUtils.dipToPx(context, 3);
		}

		if (todayHighlight == null) {

			todayHighlight = (BitmapDrawable) res
					.getDrawable(BirthdayReminderDrawables.today_highlight);

		}

		if (heartIcon == null) {

			heartIcon = (BitmapDrawable) res.getDrawable(BirthdayReminderDrawables.heart_red);

		}

		textPaint.setTextSize(this.contentTextSize);
		textPaint.setUnderlineText(false);
		textPaint.setColor(0xFFFFFFFF);
		textInset = getTextInset();

		horizontalPadding = DisplayUtils.dipToPx(context, 2);
		// Height of one event text row, used by drawEvent for row positions and bar heights.
		rowHeight = metrics.getTextBottom();
		// Font height rounded to the nearest pixel; computeLayoutInfo uses it as the minimum text
		// height.
		textHeight = (int) (textPaint.descent() - textPaint.ascent() + 0.5f);

		rangeEndMillis = this.weekStartMillis + 518400000L;
		this.viewStartMillis = this.weekStartMillis;
		this.viewEndMillis = this.rangeEndMillis + 86400000L;

		// Determine which day is today
		todayTime = new Time(this.timezone);
		long now = System.currentTimeMillis();
		todayTime.set(now);
		// Julian day of the current moment in this timezone; setWeekStart calls indexOfToday again
		// once startJulianDay holds the week's first day.
		todayJulianDay = Time.getJulianDay(now, todayTime.gmtoff);
		todayColumn = indexOfToday();

		initDatePaint();
		initBorderPaint();
	}


	private void initBorderPaint() {

		borderPaint.setDither(true);
		borderPaint.setStyle(Paint.Style.STROKE);

		borderPaint.setStrokeWidth(1);

		borderPaint.setColor(0xFFE8E8E8);

	}

	private void initDatePaint() {

		datePaint.setFakeBoldText(true);

		datePaint.setTextSize(this.dateTextSize);

	}

	/**
	 * Rebuilds all per-week placement state. occupiedRows gets one entry per day, keyed by the
	 * Julian day of weekStartMillis plus i days in baseTime's offset, with maxRows false entries
	 * each.
	 */
	private void resetState() {
		overflowCounts = new int[7];
		rowCounts = new int[7];

		drawnIcons.clear();
		occupiedRows = new HashMap<Integer, SparseBooleanArray>();
		maxRows = computeMaxRows();

		eventCounts.clear();
		maxPerDay.clear();

		for (int i = 0; i < 7; i++) {

			SparseBooleanArray occupied = new SparseBooleanArray();

			// need to initialize with all false
			for (int j = 0; j < maxRows; j++) {
				occupied.put(j, false);

			}

			int jd = Time.getJulianDay(weekStartMillis + 86400000L
					* i, baseTime.gmtoff);

			occupiedRows.put(jd, occupied);

		}

	}

	/**
	 * Splits maxRows evenly over the day's events, rounded down and at least 1, then caches the
	 * result: 5 rows and 2 events give 2. The cached value is never 0, so each day is computed
	 * once per pass.
	 */
	public int getEventCapacity(int jday) {

		if (maxPerDay.get(jday) == 0) {
			int result = maxRows / eventCounts.get(jday);

			if (result < 1) {
				result = 1;
			}

			maxPerDay.put(jday, result);
		}

		return maxPerDay.get(jday);

	}

	/**
	 * Rows that a multi-line event on this day may take. rowCounts[col] already includes the
	 * current event, so with 6 rows and 2 events the first event gets the even share 3 and the
	 * last gets 6 - 2 = 4; a lone event gets all rows.
	 */
	public int getAvailableRows(int col, int jday) {

		int result;

		if (eventCounts.get(jday) == 1) {

			result = maxRows;

		} else if (eventCounts.get(jday) < maxRows && rowCounts[col] == eventCounts.get(jday)) {
			result = maxRows - eventCounts.get(jday);
		} else {
			result = getEventCapacity(jday);
		}

		return result;
	}

	/**
	 * Adds 1 to every index from start to end inclusive; a range that reaches outside the array
	 * changes nothing.
	 */
	private void incrementRange(int[] range, int start, int end) {
		if (range == null || start < 0 || end >= range.length) {
			return;
		}
		for (int i = start; i <= end; i++) {
			range[i]++;
		}
	}

	public void drawOverflowCounts(Canvas canvas) {

		// 70% of the date size; the size stays in datePaint, so drawTodayMarker, which runs later
		// in drawAll, measures with it too.
		datePaint.setTextSize((float) (this.dateTextSize * 0.7));
		Rect bounds = null;

		StringBuilder b = new StringBuilder();
		for (int col = 0; col < 7; col++) {
			int count = overflowCounts[col];
			if (count > 0) {
				b.setLength(0);
				// Right-aligns the label in its column: x is the next column's left edge minus
				// textInset minus the text width, and the label sits on the date baseline.
				int x = metrics.getColumnX(col + 1) - textInset;
				b.append("+").append(count);
				bounds = new Rect();
				TextBoundsUtils.getTextBounds(datePaint, b.toString(), bounds);

				x -= bounds.width();

				datePaint.setColor(0xFF888888);
				canvas.drawText(b.toString(), x, baseline, datePaint);
			}
		}
	}

	public void drawSelection(Canvas canvas) {
		if (selectedColumn == -1) {
			return;
		}
		textPaint.setColor(highlightColor);
		Rect r = new Rect();
		r.left = metrics.getColumnX(selectedColumn);
		r.right = metrics.getColumnX(selectedColumn) + metrics.getCellWidth();
		// The cell's top is the header height plus selectedRow full row heights.
		r.top = metrics.getHeaderHeight() + this.selectedRow
				* metrics.getRowHeight();
		r.bottom = r.top + metrics.getRowHeight();
		canvas.drawRect(r, textPaint);

		if (isHighlighted()) {
			// draw a plus sign in the middle of the selected cell
			textPaint.setColor(Color.WHITE);
			textPaint.setStrokeWidth(markerStrokeWidth);

			int width = r.right - r.left;
			int cx = r.left + width / 2;
			int cy = r.top + r.height()/2;
			int minSize = Math.min(r.height(), width);
			// Plus-sign size is the smaller cell side less padding at both ends, capped at
			// markerMaxSize. A 60 × 40 cell with padding 4 and a cap of 16 gets 16, leaving 22 px
			// on each side horizontally and 12 px vertically.
			int markerSize = Math.min(minSize - markerPadding * 2, markerMaxSize);
			int halfHeightDiff = (r.height() - markerSize) / 2;
			int halfWidthDiff = (width - markerSize) / 2;

			canvas.drawLine(r.left + halfWidthDiff, cy, r.right - halfWidthDiff, cy, textPaint);
			canvas.drawLine(cx, r.top + halfHeightDiff, cx, r.bottom - halfHeightDiff, textPaint);
		}
	}

	public void drawTodayMarker(Canvas canvas) {

		if (todayColumn == -1) {
			return;
		}

		int left = metrics.getColumnX(todayColumn)
				+ 0;

		if (iconSource == null) {
			iconSource = new Rect(0, 0, todayHighlight.getIntrinsicWidth(), todayHighlight.getIntrinsicHeight());
		}

		iconSource.top = 0;
		iconSource.left = 0;
		iconSource.right = todayHighlight.getIntrinsicWidth();
		iconSource.bottom = todayHighlight.getIntrinsicHeight();

		baseTime.set(this.viewStartMillis);
		baseTime.monthDay = baseTime.monthDay + todayColumn;

		String text = Integer.toString(baseTime.monthDay);
		if (dayTextBounds == null) {
			dayTextBounds = new Rect();
		}
		dayTextBounds = TextBoundsUtils.getTextBounds(datePaint, text, dayTextBounds);

		if (iconDest == null) {
			iconDest = new Rect();
		}

		iconDest.left = left;

		// Date text size in sp. Up to 4 sp the icon shifts right by horizontalPadding / scale,
		// capped at twice horizontalPadding; up to 8 sp it is capped at horizontalPadding; larger
		// sizes get no shift. Padding 4 and scale 0.5 give 8 px.
		float desiredDpi = dateTextSize / scaledDensity;

		if (desiredDpi >= 0 && desiredDpi <= 4) {
			int i = (int) (horizontalPadding/scale);
			if (i >= horizontalPadding * 2)
				i = horizontalPadding * 2;
			iconDest.left += i;
		} else if (desiredDpi > 4 && desiredDpi <= 8) {
			int i = (int) (horizontalPadding/scale);
			if (i >= horizontalPadding)
				i = horizontalPadding;
			iconDest.left += i;
		}

		// Icon width follows scale. The top sits topMargin × scale above the date text's top up to
		// 8 sp, and 1.5 × topMargin above it beyond that.
		iconDest.right = iconDest.left + (int) (todayHighlight.getIntrinsicWidth() * scale);

		iconDest.top = baseline - metrics.textHeight;

		if (desiredDpi <= 8) {
			iconDest.top -= (int) (topMargin * scale);
		} else {
			iconDest.top = (int) (iconDest.top - topMargin * 1.5);
		}

		// height follows the width at a fixed ratio
		iconDest.bottom = iconDest.top
				+ (int) (iconDest.width() * 0.8787878788);

		canvas.drawBitmap(todayHighlight.getBitmap(), iconSource, iconDest, null);
	}

	public void drawEventTexts(Canvas canvas) {

		// Clears occupancy and counts so each draw places events from scratch.
		resetState();
		if (eventsInWeek != null
				&& !(contentTextSize <= 0)) {
			Rect bounds = new Rect();
			if (eventsInWeek != null) {

				textPaint.setColor(0xFFFFFFFF);

				eventLayouts = null;

				int len = 0;
				if (eventsInWeek != null) {
					len = eventsInWeek.size();
				}

				eventLayouts = new StaticLayout[len];


				// First pass counts events per Julian day, because getEventCapacity,
				// getAvailableRows and the icon check need each day's total before the first event
				// is placed.
				for (int i = 0; i < len; i++) {

					BirthdayEvent event = eventsInWeek.get(i);
					int julianDay = event.julianDay;
					int count = eventCounts.get(julianDay) + 1;
					eventCounts.put(julianDay, count);
				}

				for (int i = 0; i < len; i++) {

					if (eventsInWeek != null) {

						BirthdayEvent event = eventsInWeek.get(i);


						currentTitle = event.getDisplayName();
						if (TextUtils.isEmpty(currentTitle)) {
							currentTitle = fallbackTitle;
						}
						measureText(textPaint, currentTitle, bounds);

						// Events are placed in list order, so earlier events take the upper rows
						// of a day.
						drawEvent(canvas, i, event, currentTitle, textInset,
								baseline + topMargin, bounds);

					}
				}
			}
		}
	}

	public Rect measureText(Paint paint, CharSequence text, Rect dest) {
		paint.getTextBounds(text.toString(), 0, text.length(), dest);
		return dest;
	}

	// Returns the horizontal inset used inside the cell.
	public int getTextInset() {
		return DisplayUtils.dipToPx(context, 5);
	}

	/**
	 * Checks the given index on each day after jday, up to width - 1 days on. It returns true at
	 * the first day without an entry, and a width of 1 checks nothing.
	 */
	private boolean isRangeFree(int column, int width, int jday) {

		for (int i = 1; i < width; i++) {

			SparseBooleanArray occupiedJDays = occupiedRows.get(jday+i);

			if (occupiedJDays != null) {

				boolean isRowTaken = occupiedJDays.get(column);

				if (isRowTaken) {
					return false;
				}
			} else {
				return true;
			}

		}

		return true;
	}

	private int getCellHeight() {

		return metrics.getRowHeight();

	}
	int spanDays;
	RowLayoutInfo layoutInfo = null;
	int rowTop = 0;
	int rowBottom = 0;
	int eventColor;
	int redComponent, greenComponent, blueComponent;
	int columnLeft = 0;
	int columnWidth = 0;

	/**
	 * Places one event in the first free row of its day, measures how many lines it may use, marks
	 * those rows taken, then paints the bar, the title and possibly the day's birthday icon.
	 * Results go into shared fields (rowTop, rowBottom, cellRect, layoutInfo), so calls must not
	 * overlap.
	 */
	public void drawEvent(Canvas canvas, int eventIndex, BirthdayEvent event,
			CharSequence title, int start, int top, Rect bounds) {

		if (occupiedRows == null)
			return;


		if (lastTime == null) {

			lastTime = new Time(timezone);

		}

		int jd = event.julianDay;

		if (jd < startJulianDay)
			jd = startJulianDay;
		int col = (jd - startJulianDay);// starts with 0

		SparseBooleanArray occupiedForThisDay = occupiedRows.get(jd);
		if (occupiedForThisDay == null)
			return;

		// maxRows + 1 stands for no free row; it then places rowTop below every row the loop could
		// pick.
		int row = maxRows + 1;

		spanDays = 1;

		if (spanDays <= 0) {

			return;
		}

		// first row that is free on every spanned day
		for (int i = 0; i < maxRows; i++) {

			if (!occupiedForThisDay.get(i)) {

				boolean isRangeFree = isRangeFree(i, spanDays, jd);

				if (isRangeFree) {
					row = i;
					break;
				}

			}

		}


		// Row 2 with rowHeight 20, spacing 2 and top 30 gives rowTop 74.
		rowTop = ((row) * (rowHeight + SpacingHelper.getRowSpacing(context)))
				+ top;
		rowBottom = topOffset + getCellHeight() - rowTop;


		columnLeft = metrics.getColumnX(col);
		columnWidth = metrics.getCellWidth() * spanDays;

		// The first column gives up firstDayInset, except when the week numbers are shown.
		if (col == 0 && !MonthGridRenderer.isShowWeekNumber()) {

			columnLeft += firstDayInset;
			columnWidth -= firstDayInset;
		}

		// A bar that ends inside the grid and is not in the last column loses 1 px, leaving a gap
		// before the next cell; otherwise it stretches to the grid width less firstDayInset.
		boolean hasRoomForMoreColumns = columnLeft + columnWidth < metrics.getWidth() && col != 6;

		if (hasRoomForMoreColumns) {
			columnWidth -= 1;

		} else {

			columnWidth = metrics.getWidth() - columnLeft - firstDayInset;

		}

		cellRect.set(columnLeft, rowTop, columnLeft + columnWidth, rowBottom);

		// First layout at full bar width, used only to count lines and measure height.
		StaticLayout layout = getCachedLayout(eventLayouts, eventIndex, event, textPaint, cellRect, false);

		layoutInfo = computeLayoutInfo(layout, rowTop, layoutInfo);

		// A text that passes the cell bottom is not drawn, only counted for its "+N" label;
		// otherwise it counts as placed, which getAvailableRows and the icon check read.
		if (layoutInfo.bottomY > topOffset + getCellHeight()) {
			incrementRange(overflowCounts, col, col + spanDays - 1);
			return;
		} else {
			incrementRange(rowCounts, col, col + spanDays - 1);
		}

		int calcLineCount = layoutInfo.lineCount;

		boolean overrun = false;

		// Detects whether the rows this text needs are already taken on any spanned day; setting
		// dayNum to spanDays also ends the outer loop.
		for (int i = jd, dayNum = 0; dayNum < spanDays; i++, dayNum++) {

			SparseBooleanArray rows = occupiedRows.get(i);

			if (rows != null) {

				for (int r = row; r < row + calcLineCount; r++) {

					if (rows.get(r)) {

						overrun = true;
						dayNum = spanDays;
						break;

					}
				}
			}

		}

		int lineCount;
		// An overrun event gets one line; a multi-line one is capped by getAvailableRows and then
		// marked wrapped.
		if (overrun) {

			lineCount = 1;

		} else if (calcLineCount > 1) {

			int availableRows = getAvailableRows(col, jd);

			if (calcLineCount > availableRows) {

				lineCount = availableRows;
				layoutInfo.lineCount = availableRows;
				layoutInfo.wrapped = true;

			} else
				lineCount = calcLineCount;

		} else {

			lineCount = calcLineCount;

		}

		// Marks the event's rows on each spanned day, so later events search below them.
		int temp = jd;
		for (int i = 0; i < spanDays; i++) {

			SparseBooleanArray occupiedRow = occupiedRows.get(temp);

			if (occupiedRow != null) {

				for (int j = row; j < row + lineCount; j++) {

					boolean occupied = occupiedRow.get(j);

					if (!occupied) {

						occupiedRow.put(j, true);

					}

				}

			}

			temp++;

		}

		eventColor = getEventColor(event);

		cellRect.set(columnLeft, rowTop, columnLeft + columnWidth - 1, rowBottom);
		fillPaint.setColor(eventColor);

		// Bottom of the colored bar: lines × (rowHeight + spacing) minus the last spacing. For
		// example, rowTop 74 with 2 lines, rowHeight 20 and spacing 2 gives 116.
		int alphaBottom = rowTop + layoutInfo.lineCount
				* (rowHeight + SpacingHelper.getRowSpacing(context))
				- SpacingHelper.getRowSpacing(context);

		if (layoutInfo.wrapped) {
			// A capped text ends at the summed height of the lines it keeps.
			rowBottom = rowTop + getLayoutHeight(layout, layoutInfo.lineCount);
		} else {
			rowBottom = alphaBottom;
		}
		boolean singleLine = layoutInfo.singleLine;

		// When the full layout runs past the cell, the text clip ends at bottomY, raised to at
		// least one row.
		boolean rearline = rowTop + layout.getHeight() > topOffset + getCellHeight();


		if (rearline) {
			if (layoutInfo.bottomY <= rowTop + rowHeight) {
				layoutInfo.bottomY = rowTop + rowHeight;
			}

			rowBottom = layoutInfo.bottomY;
			singleLine = layoutInfo.singleLine;
		}

		// One-line events use exactly one row height for both the bar and the text clip.
		if (overrun || lineCount == 1) {
			singleLine = true;
			rowBottom = rowTop + rowHeight;
			alphaBottom = rowBottom;
		}

		// The bar is filled to alphaBottom, then the same rectangle is reset to rowBottom and used
		// as the text clip.
		cellRect.bottom = alphaBottom;

		canvas.drawRect(cellRect, fillPaint);

		cellRect.bottom = rowBottom;

		textPaint.setColor(0xFFFFFFFF);
		// cellRect is now 1 px narrower than at the first lookup, so getCachedLayout rebuilds the
		// layout, truncated to one line when singleLine is set.
		layout = getCachedLayout(eventLayouts, eventIndex, event, textPaint, cellRect, singleLine);
		drawLayout(layout, cellRect, canvas, true, false);

		int evtsCount = eventCounts.get(jd);

		int placedCount = rowCounts[col];

		boolean lastColumn = false;
		// The icon goes with the event that completes this column, when placed events reach the
		// day's total or maxRows.
		if (placedCount == evtsCount || placedCount == maxRows) {
			lastColumn = true;
		}

		if (lastColumn && metrics.isFixed()) {

			// event.icon must hold a decimal integer, or parseInt throws.
			int iconType = Integer.parseInt(event.icon);

			drawBirthdayIcon(canvas, jd, col, iconType);

		}

	}

	/**
	 * Sums descent minus ascent over the first lineCount lines; ascent is negative, so each term
	 * is a full line height.
	 */
	protected int getLayoutHeight(StaticLayout layout, int lineCount) {
		int height = 0;
		for (int i = 0; i < lineCount; i++) {
			height += layout.getLineDescent(i) - layout.getLineAscent(i);
		}
		return height;
	}


	/**
	 * Draws one icon per Julian day at a third of its intrinsic size, right-aligned in the cell
	 * near its bottom: a 48 px icon becomes 16 px, and with cell width 60 at x 120 its left edge
	 * is 164. It overwrites the shared columnLeft, iconSource and iconDest.
	 */
	private void drawBirthdayIcon(Canvas canvas, int julianDay, int i,
			int icon) {

		if (drawnIcons.get(julianDay) == null) {

			drawnIcons.put(julianDay, 1);

			if (iconSource == null) {
				iconSource = new Rect(0, 0, 0, 0);
			}

			birthdayIcon = BirthdayUtils.getCachedIcon(context, icon);


			iconSource.right = birthdayIcon.getIntrinsicWidth();
			iconSource.bottom = birthdayIcon.getIntrinsicHeight();

			if (iconDest == null) {
				iconDest = new Rect();
			}

			smallIconWidth = birthdayIcon.getIntrinsicWidth() / 3;
			smallIconHeight = birthdayIcon.getIntrinsicHeight() / 3;

			columnLeft = metrics.getColumnX(i);
			int cellWidth = metrics.getCellWidth();

			iconDest.left = cellWidth + columnLeft - smallIconWidth;
			iconDest.right = iconDest.left + smallIconWidth;

			// Starts from the date text's top plus the cell height, then lifts by 1.3 icon
			// heights.
			iconDest.top = baseline - metrics.textHeight
					+ getCellHeight() - (int) (smallIconHeight * 1.3);
			iconDest.bottom = iconDest.top + smallIconHeight;

			canvas.drawBitmap(birthdayIcon.getBitmap(), iconSource, iconDest, null);
		}
	}

	/**
	 * Keeps only the RGB of displayColor, so bars are always opaque; the components also stay in
	 * fields.
	 */
	private int getEventColor(BirthdayEvent event) {
		eventColor = event.displayColor;
		redComponent = Color.red(eventColor);
		greenComponent = Color.green(eventColor);
		blueComponent = Color.blue(eventColor);
		return Color.rgb(redComponent, greenComponent, blueComponent);
	}

	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	public void setSelectedColumn(int selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	/**
	 * Free height below the date divided by one row's height, rounded down. Cell 100 plus spacing
	 * 2 gives 102; less padding 4 and date height 16 leaves 82; rows of 20 + 2 then give 3.
	 */
	private int computeMaxRows() {

		int vspace = getCellHeight() + SpacingHelper.getRowSpacing(context);
		int topPadding = MonthGridRenderer.getDatePadding(context);
		int vspaceAfterFirstRow = vspace - (topPadding + metrics.textHeight);

		if (compact) {
			vspaceAfterFirstRow -= SpacingHelper.getRowSpacing(context);
		}

		int rowVSpace = metrics.getTextBottom() + SpacingHelper.getRowSpacing(context);

		int rowSpaceCount = vspaceAfterFirstRow / rowVSpace;

		return rowSpaceCount;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Pixels taken from the left of column 0 unless week numbers are shown, and subtracted when a
	 * bar stretches to the grid's right edge.
	 */
	public void setFirstDayInset(int inset) {
		this.firstDayInset = inset;
	}

	public void setExtraSpacing(int extraSpacing) {
		this.extraSpacing = extraSpacing;
	}

	private RowLayoutInfo computeLayoutInfo(StaticLayout layout, int top, RowLayoutInfo layoutInfo) {

		if (layoutInfo == null) {
			layoutInfo = new RowLayoutInfo();
		}

		layoutInfo.reset();

		int lc = layout.getLineCount();
		// When this setting is off, layout also stops at line PreferenceHelper.wordWrapProOption.
		boolean wordWrapSetting = PreferenceHelper.isWordWrapOff(PreferenceHelper.wordWrapProOption);
		int bottomY = top;

		for (int line = 0; line < lc; line++) {

			int lineHeightDiff = layout.getLineDescent(line) - layout.getLineAscent(line);
			if (bottomY + lineHeightDiff > topOffset + getCellHeight() || (!wordWrapSetting && line == PreferenceHelper.wordWrapProOption)) {
				layoutInfo.bottomY = bottomY;
				if (line <= 1) {
					layoutInfo.singleLine = true;
					layoutInfo.lineCount = 1;
				} else {
					layoutInfo.singleLine = false;
					layoutInfo.lineCount = line;
				}
				layoutInfo.wrapped = true;
				break;
			}
			bottomY += lineHeightDiff;
		}

		if (!layoutInfo.wrapped) {

			layoutInfo.singleLine = lc == 1;

			layoutInfo.lineCount = lc;
		}
		layoutInfo.bottomY = bottomY;
		if (layoutInfo.bottomY <= textHeight
				+ top) {
			layoutInfo.bottomY = textHeight
					+ top;
		}
		return layoutInfo;
	}
}
