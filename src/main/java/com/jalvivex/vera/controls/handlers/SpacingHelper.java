/*
 * The row spacing in pixels: the screen density rounded to a whole pixel, never below 1.
 */
package com.jalvivex.vera.controls.handlers;

import android.content.Context;

/**
 * The vertical gap between two event lines in a calendar cell.
 */
public class SpacingHelper {

    public static int getRowSpacing(Context context) {
        // Density 0.75 gives 1, 2.0 gives 2 and 2.625 gives 3.
        return Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }
}
