/*
 * Renders a month calendar grid for a home-screen widget onto a Canvas: a weekday header, grid
 * lines, day numbers, an optional week-number gutter and, for each week row, events drawn by
 * WeekEventsRenderer. setup must run first. It reads per-widget size overrides and the first day
 * of the week from shared preferences, then derives cell width, row height and the text baseline
 * through computeLayout. draw then paints the layers in a fixed order, and each layer walks
 * weekRows rows of seven cells starting at anchorMillis. The week-number flag, gutter width and
 * minimum spacing are static and shared by every instance, and WeekDayHeader reads column
 * positions and header height back from this object.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.Time;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.util.DateTimeUtils;
import com.jalvivex.vera.util.DisplayUtils;
import com.jalvivex.vera.util.TextBoundsUtils;

import java.util.HashMap;
import java.util.List;

public class MonthGridRenderer {

	/**
	 * Static, so the value set by the latest setup call applies to every instance; getLeftOffset
	 * and drawGridLines both read it.
	 */
	private static boolean showWeekNumber = false;
	private int width;
	private int height;
	private Time today = null;
	/**
	 * Start of the first grid cell; drawDates and drawWeeks each restart their walk from it, while
	 * the today field is reused and left advanced by drawDates.
	 */
	private long anchorMillis = 0;
	private int month = 0;
	private int rowHeight;
	/**
	 * Baseline of the first row of day numbers: headerHeight plus the date padding plus the ascent
	 * of the date text, set by computeLayout.
	 */
	private int baselineY = -1;
	private float dateTextSize = -1;
	private float titleTextSize = -1;
	private TextPaint dateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
			| Paint.LINEAR_TEXT_FLAG);
	private TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
			| Paint.LINEAR_TEXT_FLAG);
	private TextPaint gridPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
			| Paint.LINEAR_TEXT_FLAG);
	private int textBottom = -1;
	private int cellWidth;
	private int headerHeight = -1;
	private int defaultColor = 0xFF08001E;
	private int textColor = Color.BLACK;
	private int saturdayColor = -1;
	private int sundayColor = -1;
	private StaticLayout layout = null;
	private int textAlpha = 255;
	private HashMap<Integer, Long> millisByDay = new HashMap<Integer, Long>();
	private static int leftOffset = 0;
	protected static int minSpacing = 0;
	/**
	 * First day of the week from preferences, 1 for Sunday through 7 for Saturday; drawDates turns
	 * it into a zero-based index.
	 */
	int firstDayOfWeek;
	protected boolean showTopBorder = true;
	private int paddingLeft;
	private int paddingBottom;
	Paint linePaint = new Paint();
	private Rect measureRect = null;
	protected Time timeCursor = null;
	Path gridPath = new Path();
	private Context context = null;
	private SharedPreferences preferences;
	public int textHeight;
	private int weekRows;
	private int dateTopOffset;

	private boolean fixedLayout = false;
	private List<BirthdayEvent> events;

	/**
	 * Must be called before draw, since it assigns preferences, today, the sizes and the paints.
	 * startMillis picks the month whose days are drawn at full alpha, and anchorMillis the first
	 * cell. For example, with weeks 6, height 620, a 40-pixel header and width 700 with no gutter,
	 * cellWidth is 100 and rowHeight is 96.
	 */
	public void setup(Context context, int w, int h, long startMillis,
			long anchorMillis, int weeks, int appWidgetId) {
		weekRows = weeks;

		preferences = CalendarUtils.getPrefs(context);

		float scale = context.getResources().getDisplayMetrics().scaledDensity;

		titleTextSize = context.getResources().getDimensionPixelSize(
				R.dimen.calendar_content_size);

		// A per-widget override is stored unscaled and multiplied by scaledDensity, with -1
		// meaning none; for example, 14 at density 2 gives 28 pixels.
		String sizeKey = String.format("appwidget%d_title_size", appWidgetId);
		int prefTitleSize = preferences.getInt(sizeKey, -1);
		if (prefTitleSize != -1) {
			titleTextSize = prefTitleSize * scale;
		}

		// Both shared values are set only while zero, so the density seen by the first setup stays
		// in effect for every later instance.
		if (leftOffset == 0) {
			leftOffset = (int) (24 * scale);
		}
		if (minSpacing == 0) {
			minSpacing = (int) (10 * scale);
		}
		// Assigned before cellWidth below, because getLeftOffset depends on it.
		showWeekNumber = CalendarUtils.isShowWeekNumber(context);

		dateTextSize = context.getResources().getDimensionPixelSize(
				R.dimen.calendar_date_size);

		sizeKey = String.format("appwidget%d_date_size", appWidgetId);
		int prefDateSize = preferences.getInt(sizeKey, -1);
		if (prefDateSize != -1) {
			dateTextSize = prefDateSize * scale;
		}

		firstDayOfWeek = preferences.getInt("first_day_of_week", 1);
		titlePaint.setTextSize(titleTextSize);

		this.headerHeight = DisplayUtils.dipToPx(context, 20);

		WeekEventsRenderer.setFallbackTitle(context.getResources().getString(
				R.string.no_title_label));
		
		// Day colors are loaded from resources only on the first setup of an instance.
		if (saturdayColor == -1) {
			saturdayColor = context.getResources().getColor(R.color.week_saturday);
			sundayColor = context.getResources().getColor(R.color.week_sunday);
		}
		
		String timezone = CalendarUtils.getTimezone(context, null);
		this.today = new Time(timezone);
		today.set(startMillis);
		this.month = this.today.month;
		this.anchorMillis = anchorMillis;
		this.width = w;
		this.height = h;
		this.cellWidth = (this.width - getLeftOffset()) / 7;
		// Integer division can leave up to weeks - 1 pixels unused at the bottom, just as
		// cellWidth can leave up to 6 at the right.
		this.rowHeight = (this.height - this.headerHeight) / weeks;

		// recalculates the member variables that depend on the layout
		this.baselineY = computeLayout(context);

		initGridPaint();
		initTextPaint();

	}

	public int getWidth() {
		return this.width;
	}

	public int getCellWidth() {
		return this.cellWidth;
	}

	public int getRowHeight() {
		return this.rowHeight;
	}

	public static boolean isShowWeekNumber() {
		return showWeekNumber;
	}
	
	public void setEvents(List<BirthdayEvent> events) {
		this.events = events;
	}

	/**
	 * returns true if day zero-based {@code day} is Sunday.
	 */
	public static boolean isSunday(int day) {
		return day == 0;
	}
	
	/**
	 * returns true if day zero-based {@code day} is Saturday.
	 */
	public static boolean isSaturday(int day) {
		return day == 6;
	}
	
	/**
	 * Draws the dates, grid lines, weekday header and week rows on the canvas.
	 */
	public void draw(Context context, Canvas canvas, int selectedRow,
			int selectedColumn, boolean multiple) {

		// drawDates resets today to anchorMillis and leaves it one day past the last cell.
		drawDates(context, canvas);
		drawGridLines(canvas);
		drawWeekDayHeader(context, canvas);
		drawWeeks(context, canvas, selectedRow, selectedColumn, multiple);

	}

	/**
	 * Returns the week number of the date at millis in the preference time zone, reusing
	 * timeCursor.
	 */
	public int getWeekOfYear(long millis, Context context) {

		String timeZone = CalendarUtils.getTimezone(context, null);
		if (timeCursor == null) {
			timeCursor = new Time(timeZone);
		}
		timeCursor.timezone = timeZone;
		timeCursor.set(millis);

		timeCursor.normalize(true);
		int week = timeCursor.weekDay;

		// week holds the same weekDay value, so a Sunday moves ahead one day and a Saturday two;
		// both end on the following Monday before getWeekNumber is read.
		if (timeCursor.weekDay == Time.SUNDAY
				&& (week == Time.SUNDAY || week == Time.SATURDAY)) {
			timeCursor.monthDay++;
			timeCursor.normalize(true);
		} else if (timeCursor.weekDay == Time.SATURDAY
				&& week == Time.SATURDAY) {
			timeCursor.monthDay += 2;
			timeCursor.normalize(true);
		}
		int weekNumber = timeCursor.getWeekNumber();

		return weekNumber;
	}

	/**
	 * Resets today to anchorMillis and draws in two passes. The first pass draws the optional
	 * week-number column, one label per row at the row baseline. The second draws seven day
	 * numbers per row, advancing today by one day per cell.
	 */
	public void drawDates(Context context, Canvas canvas) {
		today.set(anchorMillis);

		if (dateTopOffset == -1) {
			dateTopOffset = MonthGridRenderer.getDatePadding(context);
		}

		int weekNumberX = dateTopOffset;
		int yTop = baselineY;
		if (timeCursor == null) {
			String timeZone = CalendarUtils.getTimezone(context, null);
			timeCursor = new Time(timeZone);
		}

		// timeCursor starts at the first cell and moves ahead a week per row, so each label
		// numbers the week that its row shows.
		timeCursor.set(today.toMillis(true));
		// 주 수 표시
		for (int row = 0; row < weekRows; row++) {
			// The week-number column is drawn only when isShowWeekNumber(). It sits in the left
			// gutter at the date padding, in a faint color sized to minSpacing.
			if (isShowWeekNumber()) {
				int weekNumber = getWeekOfYear(timeCursor.toMillis(true),
						context);

				if (textColor == Color.WHITE) {
					dateTextPaint.setColor(Color.WHITE);
				} else {
					dateTextPaint.setColor(0xFF353535);
				}

				dateTextPaint.setAlpha(125);
				dateTextPaint.setFakeBoldText(false);
				dateTextPaint.setTextSize(minSpacing);
				canvas.drawText(Integer.toString(weekNumber), weekNumberX,
						yTop, dateTextPaint);
				timeCursor.monthDay += 7;
			}

			yTop += rowHeight;
		}

		// Restores bold text and the date size after the week-number pass changed them.
		initTextPaint();
		int yDate = this.baselineY;

		// Converts the 1-based preference to the zero-based index used by isSunday and isSaturday.
		// With firstDayOfWeek 2 it starts at 1 (Monday) and wraps from 7 to 0 at the last column,
		// which is then colored as Sunday.
		int day = (firstDayOfWeek - 1);

		// Draw days of the month
		for (int row = 0; row < weekRows; ++row) {
			int xDate = getLeftOffset() + dateTopOffset;
			for (int i = 0; i < 7; i++) {
				// Compared with the month taken from startMillis in setup. Days of adjacent months
				// are dimmed to alpha 0x46 only when six rows are shown; otherwise every date is
				// drawn opaque.
				boolean inMonth = today.month == month;

				if (MonthGridRenderer.isSunday(day))
					dateTextPaint.setColor(sundayColor);
				else if (MonthGridRenderer.isSaturday(day))
					dateTextPaint.setColor(saturdayColor);
				else
					dateTextPaint.setColor(textColor);
				if (inMonth || weekRows != 6) {
					dateTextPaint.setAlpha(255);
				} else {
					dateTextPaint.setAlpha(0x46);
				}
				canvas.drawText(Integer.toString(today.monthDay), xDate, yDate,
						dateTextPaint);
				xDate += cellWidth;
				today.monthDay++;
				today.normalize(true);

				if (++day >= 7) {
					day -= 7;
				}

			}

			yDate += rowHeight;
		}
	}

	public static int getDatePadding(Context context) {
		return DisplayUtils.dipToPx(context, 5);
	}

	public void drawGridLines(Canvas canvas) {
		gridPath.reset();

		gridPaint.setAlpha(textAlpha);

		// Draw horizontal row lines
		int off;
		// Skipping i = 0 drops the line at headerHeight, which is the border between the header
		// and the first row.
		if (!showTopBorder) {
			off = 1;
		} else {
			off = 0;
		}

		for (int i = off; i < weekRows; i++) {
			gridPath.moveTo(paddingLeft, (float) (headerHeight + rowHeight * i));
			gridPath.lineTo(width - paddingLeft,
					(float) (headerHeight + rowHeight * i));
		}

		// Without the gutter, column 0 sits at x = 0, the widget edge, so its line is omitted;
		// with the gutter, the line at leftOffset separates the week numbers from the dates.
		if (!isShowWeekNumber()) {
			off = 1;
		} else {
			off = 0;
		}

		// Vertical lines run from the very top, through the header, down to height minus
		// paddingBottom.
		for (int i = off; i < 7; i++) {
			int x = getColumnX(i);
			gridPath.moveTo((float) x, 0F);
			gridPath.lineTo((float) x, (float) (height - paddingBottom));
		}

		gridPath.close();
		canvas.drawPath(gridPath, gridPaint);
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	@SuppressLint("WrongCall")
	public void drawWeekDayHeader(Context context, Canvas canvas) {
		// Builds seven short day names starting at the preferred first day and wrapping from 7
		// back to 1; a start of 2 gives Monday through Sunday.
		int first = preferences.getInt("first_day_of_week", 1);

		String[] dayNames = new String[7];
		for (int i = 0; i < 7; i++) {
			dayNames[i] = DateTimeUtils.getDayOfWeekName(first, true);
			first += 1;
			if (first > 7) {
				first = 1;
			}
		}

		// A new header is built on every draw, and the colors set here replace the ones it loaded
		// from resources.
		WeekDayHeader header = new WeekDayHeader(context, dayNames, this);
		header.setDefaultColor(this.defaultColor);
		header.setSaturdayColor(this.saturdayColor);
		header.setSundayColor(this.sundayColor);
		header.draw(canvas);
	}

	private void initGridPaint() {
		gridPaint.setDither(true);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(1);
		gridPaint.setColor(0xFFCCCCCC);
	}

	private void initTextPaint() {
		// make the date text fake bold
		dateTextPaint.setFakeBoldText(true);
		dateTextPaint.setTextSize(dateTextSize);
	}

	/**
	 * Draws the week rows in the widget. Each week may have 0 or more events to
	 * draw. This method uses a WeekEventsRenderer to draw each week.
	 */
	@SuppressLint("WrongCall")
	public void drawWeeks(Context context, Canvas canvas, int selectedRow,
			int selectedColumn, boolean multiple) {

		// Stores the context so that getLeftOffset can fall back on it.
		this.context = context;
		{
			// Each row receives the top of its date baseline and of its event area, both shifted
			// down by rowHeight per row, plus the millis of its first day; only the last row is
			// marked compact.
			int weekTop = this.baselineY;

			int eventTextTop = this.headerHeight;

			String timeZone = CalendarUtils.getTimezone(context, null);
			Time drawTime = new Time(timeZone);
			drawTime.set(anchorMillis);

			for (int row = 0; row < weekRows; row++) {
				long millis = DateTimeUtils.timeToMillis(drawTime, timeZone);

				WeekEventsRenderer weekRenderer = new WeekEventsRenderer(
						context, millis, weekTop, eventTextTop, this,
						dateTextSize, titleTextSize);

				weekRenderer.setSelectedRow(row);
				if (row == weekRows - 1)
					weekRenderer.compact = true;

				// only the selected row gets a selected column
				if (row == selectedRow) {
					weekRenderer.setSelectedColumn(selectedColumn);
					weekRenderer.setHighlighted(multiple);
				} else {
					weekRenderer.setSelectedColumn(-1);
				}

				weekRenderer.setFirstDayInset(paddingLeft);
				weekRenderer.setExtraSpacing(paddingBottom);
				weekRenderer.drawEvents(month, events, canvas);

				weekTop += rowHeight;
				eventTextTop += rowHeight;
				// drawTime walks from anchorMillis in steps of seven days, so each renderer
				// receives the first cell of its row.
				drawTime.monthDay += 7;
				drawTime.normalize(true);

			}
		}
	}

	/**
	 * Measures bold date text at dateTextSize to place the first baseline below the header and
	 * padding. It also lays out a sample string in titlePaint at cellWidth to find the bottom of
	 * one title line, which is stored as textBottom. cellWidth and the size of titlePaint must
	 * already be set, as setup does.
	 */
	public int computeLayout(Context context) {

		TextPaint paint = new TextPaint();
		paint.setFakeBoldText(true);
		paint.setTextSize(dateTextSize);

		Rect bounds = new Rect();
		bounds = TextBoundsUtils.getTextBounds(paint, "11", bounds);

		dateTopOffset = getDatePadding(context);
		// bounds.top is negative because the text sits above the baseline, so subtracting it moves
		// the baseline down by the ascent; for example, padding 10, top -20 and header 40 give 70.
		baselineY = dateTopOffset - bounds.top;
		baselineY += headerHeight;
		textHeight = bounds.height();

		StringBuilder dummyText = new StringBuilder();

		dummyText.append("갈날달랄말발살알잘찰칼탈팔할");

		bounds = new Rect();
		layout = new StaticLayout(dummyText, 0, dummyText.length(), titlePaint,
				cellWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true, null,
				cellWidth);

		textBottom = layout.getLineBottom(0);
		return baselineY;
	}

	public int getTextBottom() {
		return textBottom;
	}

	public void setDefaultTextColor(int color) {
		defaultColor = color;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public void setTextAlpha(int alpha) {
		textAlpha = alpha;
	}

	/**
	 * Returns the starting x position for the grid column {@code col}
	 */
	public int getColumnX(int col) {
		return getLeftOffset() + getCellWidth() * col;
	}

	public void setShowTopBorder(boolean showTopBorder) {
		this.showTopBorder = showTopBorder;
	}

	/**
	 * Returns zero unless showWeekNumber. The fallback computation reads the context field, which
	 * drawWeeks sets.
	 */
	public int getLeftOffset() {
		int offset;
		// When week numbers are shown, the gutter width is the shared leftOffset, and cellWidth,
		// getColumnX and the date x positions all shift by it.
		if (showWeekNumber) {
			if (leftOffset == 0) {
				float scale = context.getResources().getDisplayMetrics().scaledDensity;
				leftOffset = (int) (scale * 24);
			}
			offset = leftOffset;
		} else {
			offset = 0;
		}
		return offset;
	}

	public boolean isFixed() {
		return fixedLayout;
	}

	public void setFixed(boolean fixed) {
		this.fixedLayout = fixed;
	}
}
