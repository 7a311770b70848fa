/*
 * Draws a number centred in its bounds, in bold grey text sized in scaled pixels. setDayOfMonth
 * replaces the text and asks for a redraw.
 */
package com.android.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * The day of the month, drawn in the middle of the today menu icon.
 */
public class TodayIconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * Shown until setDayOfMonth is first called.
     */
    private String dayOfMonth = "1";

    public TodayIconDrawable(Context context) {
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF616161);
        // scaledDensity includes the user's font scale, so the 12 sp digit grows with the system
        // font size.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDayOfMonth(int day) {
        dayOfMonth = Integer.toString(day);
        // invalidateSelf makes the view that hosts the drawable redraw it with the new text.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Measured on every draw because the text can change; only the height of its tight bounds
        // is used.
        paint.getTextBounds(dayOfMonth, 0, dayOfMonth.length(), textBounds);
        Rect bounds = getBounds();
        // drawText takes a baseline, and centre alignment makes x the middle. Adding half the text
        // height to the centre y centres a digit with no descender: 12 px tall text in a 48 px
        // icon gets its baseline at 24 + 6 = 30.
        canvas.drawText(dayOfMonth, bounds.exactCenterX(),
                bounds.exactCenterY() + textBounds.height() / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the anti-aliased glyph pixels are drawn and the rest of the
        // bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
