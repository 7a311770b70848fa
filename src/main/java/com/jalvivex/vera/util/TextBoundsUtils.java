/*
 * Measures text with a Paint, reusing a caller's Rect when one is given.
 */
package com.jalvivex.vera.util;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextBoundsUtils {

    /**
     * The bounds of text drawn with paint, written into bounds (a new Rect when it is null).
     */
    public static Rect getTextBounds(Paint paint, String text, Rect bounds) {
        if (bounds == null) {
            bounds = new Rect();
        }
        // The bounds are measured around the text's origin on the baseline, so top is usually
        // negative; a Rect passed in is overwritten and returned.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }
}
