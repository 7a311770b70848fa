/*
 * Header with two text lines whose content follows the mode passed to setMainView. Mode 0 shows
 * the week containing the set time, plus a week-number line when that setting is on. Modes 1, 2
 * and 3 show a 14-, 21- or 28-day range, and mode 5 shows month and year. setMainView and setTime
 * each rebuild the texts at once. Every date string is written through one Formatter into one
 * StringBuilder, so each format method empties the builder first.
 */
package com.jalvivex.vera.birthdayreminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarUtils;

import java.util.Formatter;
import java.util.Locale;

public class HeaderView extends LinearLayout {
	protected TextView primaryText;
	protected TextView secondaryText;
	private int mainView;
	/**
	 * Instant used by the week, week-number and month formats; formatDaysAhead reads the
	 * controller's time instead.
	 */
	private long time;
	private String timezone;
	private Formatter formatter;
	private StringBuilder builder;
	private Context context;
	/**
	 * Cached by formatDaysAhead, together with rangeEnd, to avoid allocating Time objects on each
	 * update.
	 */
	private Time tempTime;
	private Time rangeEnd;
	SharedPreferences prefs;
	
	public void setMainView(int mode) {
		mainView = mode;
		updateViews();
	}
	
	public int getMainView() {
		return mainView;
	}
    
    public void setTime(long millis) {
    	time = millis;
    	updateViews();
    }
    
    private String formatMonthYear() {
    	// Format the month and year of the current time
    	builder.setLength(0);
    	final String dateRange = DateUtils.formatDateRange(context, formatter, time, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY
                | DateUtils.FORMAT_SHOW_YEAR, timezone)
                .toString();
    	
    	return dateRange;
    }
    
    private String formatWeek() {
    	// Format the week as what is being shown
    	Time weekStart = new Time(timezone);
    	weekStart.set(time);
    	weekStart.second = 0;
    	weekStart.minute = 0;
    	weekStart.hour = 0;
    	// The preference is stored one higher than Time.weekDay, which counts Sunday as 0, so the
    	// default 1 gives 0.
    	final int firstDay = prefs.getInt("first_day_of_week", 1) - 1;
    	
    	// Example: a Sunday (0) with a Monday start (1) gives -1, which is raised to 6, so the
    	// date moves back six days. normalize rolls a monthDay below 1 into the previous month.
    	int offset = weekStart.weekDay - firstDay;
        if (offset != 0) {
            if (offset < 0) {
                offset += 7;
            }
            weekStart.monthDay -= offset;
            weekStart.normalize(true);
        }
        
        long begin = weekStart.toMillis(true);
        int flags = DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE;
        
        // Ending one second before the next week starts keeps the range to seven days instead of
        // reaching into the eighth.
        long end = begin + DateUtils.WEEK_IN_MILLIS - DateUtils.SECOND_IN_MILLIS;
        
        Time endTime = new Time(timezone);
        endTime.set(end);
        // Month names are abbreviated only when the range spans two months.
        if (weekStart.month != endTime.month) {
            flags |= DateUtils.FORMAT_ABBREV_MONTH;
        }
        
        builder.setLength(0);
        final String dateRange = DateUtils.formatDateRange(context, formatter, begin, end,
                flags, timezone)
                .toString();
        
    	return dateRange;
    }

    // create the string for multiple days ahead
    private String formatDaysAhead(int days) {
        // Figure out the start date
        if (tempTime == null) {
        	tempTime = new Time(timezone);
        }
        
        // Puts the cached Time in the zone of the timezone field before set converts the instant.
        tempTime.switchTimezone(timezone);
        tempTime.set(CalendarController.getInstance(context).getTime());
        tempTime.second = 0;
        tempTime.minute = 0;
        tempTime.hour = 0;
        
        // Every caller passes 14, 21 or 28, so these ranges always start on the configured first
        // day of the week.
        if (days > 7) {
        	// normalize some start date for that week
        	final int firstDay = prefs.getInt("first_day_of_week", 1) - 1;
        	
        	int offset = tempTime.weekDay - firstDay;
            if (offset != 0) {
                if (offset < 0) {
                    offset += 7;
                }
                tempTime.monthDay -= offset;
                tempTime.normalize(true);
            }
        }
        
        long startMillis = tempTime.toMillis(true);
        // Minus one second for the end time
        long endMillis = startMillis + DateUtils.DAY_IN_MILLIS * days
                - DateUtils.SECOND_IN_MILLIS;

        // Cache a time to reduce allocations.
        if (rangeEnd == null) {
        	rangeEnd = new Time(timezone);
        }
        rangeEnd.switchTimezone(timezone);
        rangeEnd.set(endMillis);

        int flags = DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE;
        if (tempTime.month != rangeEnd.month) {
            flags |= DateUtils.FORMAT_ABBREV_MONTH;
        }

        builder.setLength(0);
        return android.text.format.DateUtils.formatDateRange(context, formatter, startMillis,
                endMillis, flags, timezone).toString();
    }

    // create string for week number view
    private String formatWeekNumber() {
        final Resources res = context.getResources();
        int weekNum = CalendarUtils.getWeekNumberOfMillis(time, context);
        // weekNum both picks the plural form and fills the format argument.
        return res.getQuantityString(R.plurals.weekN, weekNum,
                weekNum);
		
    }
    
    protected void updateViews() {
    	switch (mainView) {
    	case 0:
    		if (CalendarUtils.isShowWeekNumber(context)) {
        		primaryText.setVisibility(View.VISIBLE);
        		primaryText.setText(formatWeekNumber());
        	}
        	else
        		primaryText.setVisibility(View.GONE);
        	
        	secondaryText.setText(formatWeek());
        	break;
    	case 1:
    		primaryText.setVisibility(View.GONE);
    		secondaryText.setText(formatDaysAhead(14));
    		break;
    	case 2:
    		primaryText.setVisibility(View.GONE);
    		secondaryText.setText(formatDaysAhead(21));
    		break;
    	case 3:
    		primaryText.setVisibility(View.GONE);
    		secondaryText.setText(formatDaysAhead(28));
    		break;
    	case 5:
    		primaryText.setVisibility(View.GONE);
    		secondaryText.setText(formatMonthYear());
    		break;
    	// Modes without a case, including 4, leave both texts as they were.
    	default:
    		break;
    	}
    }

    /**
     * Both texts stay empty until setMainView or setTime first calls updateViews; primaryText is
     * added before secondaryText.
     */
    protected HeaderView(Context context) {
    	super(context);
    	this.context = context;
    	prefs = CalendarUtils.getPrefs(context);
    	timezone = CalendarUtils.getTimezone(context, null);
    	builder = new StringBuilder(50);
    	formatter = new Formatter(builder, Locale.getDefault());
    	primaryText = new TextView(context);
    	secondaryText = new TextView(context);
    	addView(primaryText);
    	addView(secondaryText);
    }
}
