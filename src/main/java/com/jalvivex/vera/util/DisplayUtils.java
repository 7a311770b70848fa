/*
 * Converts dp to pixels with the screen density, and holds a screen size given through
 * setScreenSize.
 */
package com.jalvivex.vera.util;

import android.content.Context;

/**
 * Screen measures.
 */
public class DisplayUtils {
    /**
     * Both stay 0 until setScreenSize is called.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static int dipToPx(Context context, int dip) {
        // Rounded to the nearest pixel: 250 dp at density 2.0 is 500 px, 3 dp at 0.75 is 2 px.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }
}
