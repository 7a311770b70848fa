/*
 * Robolectric shadow for AbsSpinner, registered by CalendarMonthWidgetTest's @Config, whose
 * setSelection goes straight to the framework's own method and skips Robolectric's shadow
 * behaviour.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A spinner's selection as on a device: its listener hears of it at the next layout, not inside
 * setSelection, where Robolectric's own shadow calls it.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinner extends ShadowAdapterView {
    /**
     * The real spinner this shadow is attached to, on which the direct call is made.
     */
    @RealObject
    private AbsSpinner spinner;

    @Implementation
    protected void setSelection(int position) {
        reflector(AbsSpinnerReflector.class, spinner).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface AbsSpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
