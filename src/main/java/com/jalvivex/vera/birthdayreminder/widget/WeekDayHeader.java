/*
 * Draws the row of seven weekday labels across the header band of a MonthGridRenderer, which
 * supplies the column positions, cell width and header height. The owner passes the labels already
 * ordered from the preferred first day. This class reads the same preference to know which column
 * is Sunday or Saturday, and colors those columns. Text size comes from resources, and the colors
 * can be replaced through the setters before draw.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.android.calendar.PreferenceHelper;
import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.util.TextBoundsUtils;

public class WeekDayHeader {
    
    private MonthGridRenderer owner = null;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private int saturdayColor = -1;
    private int sundayColor = -1;
    private int defaultColor = 0xFF08001E;
    private int dayOfWeekSize;
    private int firstDayOfWeek;
    private String[] dayLabels;
    private int baselineY = -1;
    Rect bounds = null;

    
    /**
     * Creates a new instance of the header and initializes the textPaint and
     * other member variables.
     */
    public WeekDayHeader(Context context, String[] dayLabels, MonthGridRenderer owner) {
        this.dayLabels = dayLabels;
        this.owner = owner;

        // Read separately from the labels, so it must match the order in which dayLabels were
        // built.
        firstDayOfWeek = PreferenceHelper.getPrefs(context).getInt("first_day_of_week", 1);
        initResources(context);
    }

    private void initResources(Context context) {
        dayOfWeekSize = context.getResources().getDimensionPixelSize(R.dimen.day_of_week_size);

        if (saturdayColor == -1) {
            saturdayColor = context.getResources().getColor(R.color.week_saturday);
            sundayColor = context.getResources().getColor(R.color.week_sunday);
        }

        textPaint.setTextSize(dayOfWeekSize);
        textPaint.setFakeBoldText(true);
    }

    public void draw(Canvas canvas) {
        drawDayLabels(canvas);
    }

    /**
     * Draws the day labels (SUN, MON, TUE, etc) on the canvas using the saved
     * off textPaint of the object.
     */
    protected void drawDayLabels(Canvas canvas) {
        // The baseline is computed once, from the bounds of the first label, and centers that
        // label vertically in the header; for example, header 40 and bounds from -18 to 2 give (40
        // - 20) / 2 + 18 = 28.
        if (baselineY == -1) {
            bounds = new Rect();
            bounds = TextBoundsUtils.getTextBounds(textPaint, dayLabels[0], bounds);
            baselineY = (owner.getHeaderHeight() - bounds.height()) / 2 - bounds.top;
        }

        for (int i = 0; i < 7; i++) {
            // firstDayOfWeek is 1-based (1 Sunday, 7 Saturday) and is advanced and wrapped for
            // each label. After seven labels it is back at its start value, so repeated draws
            // color the same columns.
            if (firstDayOfWeek == 1) {
                textPaint.setColor(sundayColor);
            } else if (firstDayOfWeek == 7) {
                textPaint.setColor(saturdayColor);
            } else {
                textPaint.setColor(defaultColor);
            }

            firstDayOfWeek++;
            int textWidth = (int) Math.ceil(textPaint.measureText(dayLabels[i]));
            // Centers the label horizontally in its cell, using the measured width rounded up.
            int cellX = owner.getColumnX(i) + (owner.getCellWidth() - textWidth) / 2;
            canvas.drawText(dayLabels[i], cellX, baselineY, textPaint);

            if (firstDayOfWeek > 7) {
                firstDayOfWeek = 1;
            }
        }
    }
    
    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    public void setSaturdayColor(int color) {
        saturdayColor = color;
    }

    public void setSundayColor(int color) {
        sundayColor = color;
    }
}
