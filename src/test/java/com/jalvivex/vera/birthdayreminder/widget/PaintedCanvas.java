/*
 * Shadows Canvas in Robolectric tests so that each canvas built over a bitmap is kept in a static
 * map under that bitmap. A test can then fetch the recording canvas a widget drew into. The picker
 * uses this shadow under legacy graphics and Robolectric's native canvas shadow otherwise, and in
 * that case nothing is recorded here.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowNativeCanvas;

import java.util.HashMap;
import java.util.Map;

/** Robolectric's recording canvas, found again by the bitmap it paints, so a test reads what a widget painted. */
@Implements(value = Canvas.class, shadowPicker = PaintedCanvas.Picker.class)
public class PaintedCanvas extends ShadowLegacyCanvas {
    static final Map<Bitmap, PaintedCanvas> byBitmap = new HashMap<>();

    @Override
    @Implementation
    protected void __constructor__(Bitmap bitmap) {
        super.__constructor__(bitmap);
        // A later canvas over the same bitmap replaces this entry, and nothing in this class ever
        // removes one.
        byBitmap.put(bitmap, this);
    }

    /** Under native graphics a canvas paints pixels, which a test reads from the bitmap. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(PaintedCanvas.class, ShadowNativeCanvas.class);
        }
    }
}
