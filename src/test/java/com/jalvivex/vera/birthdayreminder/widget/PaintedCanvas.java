package com.jalvivex.vera.birthdayreminder.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.HashMap;
import java.util.Map;

/** Robolectric's recording canvas, found again by the bitmap it paints, so a test reads what a widget painted. */
@Implements(Canvas.class)
public class PaintedCanvas extends ShadowLegacyCanvas {
    static final Map<Bitmap, PaintedCanvas> byBitmap = new HashMap<>();

    @Override
    @Implementation
    protected void __constructor__(Bitmap bitmap) {
        super.__constructor__(bitmap);
        byBitmap.put(bitmap, this);
    }
}
