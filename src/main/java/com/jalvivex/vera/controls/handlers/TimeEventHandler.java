/*
 * Callback base for time events: subclasses implement the full handler, and a shorter overload
 * forwards to it without a separate view start.
 */
package com.jalvivex.vera.controls.handlers;

import android.content.ComponentName;
import android.text.format.Time;

public abstract class TimeEventHandler {
    public abstract void handleEvent(Object sender, long eventId, Time eventStart,
            Time eventEnd, Time viewStart, long viewSpan, int currentTimeMode, long extraLong,
            String extraString, ComponentName componentNameExtra);

    public void handleEvent(Object sender, long eventId, Time eventStart,
            Time eventEnd, long viewSpan, int currentTimeMode, long extraLong,
            String extraString, ComponentName componentNameExtra) {

        // Passes eventStart again as viewStart, so the view begins where the event begins.
        handleEvent(sender, eventId, eventStart, eventEnd, eventStart,
                viewSpan, currentTimeMode, extraLong, extraString, componentNameExtra);
    }
}
