/*
 * Keeps one calendar time per Context and passes calendar events to listeners registered under
 * integer keys. getInstance keeps its controllers in a weak map keyed by context, so a controller
 * lasts while its context is reachable or until removeInstance is called. handleEvent wraps the
 * event in a CalendarEvent and moves the time on a go-to. It then calls, in ascending key order,
 * every listener whose notification mask shares a bit with the event type. goTo hands its
 * arguments to a handleEvent overload of the base class, with zero and null for the rest.
 */
package com.android.calendar;

import android.content.ComponentName;
import android.content.Context;
import android.text.format.Time;

import com.jalvivex.vera.controls.handlers.TimeEventHandler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Keeps the shown time and hands calendar events to the listeners registered under a key. There
 * is one controller per context.
 */
public class CalendarController extends TimeEventHandler {
    // Event types: go to a day, and the shown range changed (so the title follows it).
    public static final long GO_TO = 32L;
    public static final long UPDATE_TITLE = 1024L;

    /**
     * Weak keys let a context be collected without a removeInstance call; every access to the map
     * synchronizes on it.
     */
    private static final Map<Context, CalendarController> instances =
            new WeakHashMap<Context, CalendarController>();

    // Lower keys are served first, so the activity (key 0) handles an event before its views.
    private final TreeMap<Integer, CalendarEventListener> handlers =
            new TreeMap<Integer, CalendarEventListener>();
    private final Time time = new Time();

    /**
     * Private, so controllers only come from getInstance, one for each context.
     */
    private CalendarController() {
        time.setToNow();
    }

    public static CalendarController getInstance(Context context) {
        synchronized (instances) {
            CalendarController controller = instances.get(context);
            // The first request for a context creates its controller, and later requests get that
            // same object back.
            if (controller == null) {
                controller = new CalendarController();
                instances.put(context, controller);
            }
            return controller;
        }
    }

    public static void removeInstance(Context context) {
        synchronized (instances) {
            instances.remove(context);
        }
    }

    /**
     * A listener registered again under the same key replaces the earlier one.
     */
    public void addEventHandler(int key, CalendarEventListener listener) {
        synchronized (handlers) {
            handlers.put(key, listener);
        }
    }

    /**
     * Removes the listener of the given key; the activity calls it with its key 0 when it pauses
     * and registers again when it resumes.
     */
    public void removeEventHandler(int key) {
        synchronized (handlers) {
            handlers.remove(key);
        }
    }

    public void setTime(long millis) {
        time.set(millis);
    }

    public long getTime() {
        // Passing true recomputes daylight saving from the fields, so a time set from another
        // time's fields still converts correctly.
        return time.toMillis(true);
    }

    public void goTo(Object sender, long type, Time start, Time end, long id, int viewType) {
        handleEvent(sender, type, start, end, id, viewType, 0L, null, null);
    }

    /**
     * A go-to event moves the time to its start, then every listener whose notification bits
     * include the event type receives it.
     */
    @Override
    public void handleEvent(Object sender, long eventId, Time eventStart, Time eventEnd,
            Time viewStart, long viewSpan, int currentTimeMode, long extraLong,
            String extraString, ComponentName componentNameExtra) {
        CalendarEvent event = new CalendarEvent();
        event.eventType = eventId;
        event.startTime = eventStart;
        event.endTime = eventEnd;

        // Only GO_TO with a start moves the time; UPDATE_TITLE and other types leave it, and a
        // GO_TO with a null start changes nothing.
        if (eventId == GO_TO && eventStart != null) {
            time.set(eventStart);
        }

        ArrayList<CalendarEventListener> listeners;
        // The listeners are copied under the lock and called outside it, so a listener may add or
        // remove handlers from onCalendarEvent without disturbing this loop.
        synchronized (handlers) {
            listeners = new ArrayList<CalendarEventListener>(handlers.values());
        }
        for (CalendarEventListener listener : listeners) {
            // A bitwise AND with the mask. A mask of 32 receives GO_TO (32) but not UPDATE_TITLE
            // (1024), while a mask of 1056 (32 | 1024) receives both.
            if ((listener.getNotificationId() & eventId) != 0) {
                listener.onCalendarEvent(event);
            }
        }
    }
}
