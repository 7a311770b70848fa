/*
 * Checks CalendarController's per-activity instances and its event dispatch. Listeners record
 * name, type and day; the expected order shows that handlers with a matching bit hear an event,
 * that key 0 hears it first, that a second handler on a key replaces the first and that a go-to
 * event sets the controller's time.
 */
package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Events reach the listeners whose bits match, the activity's key first; go-to moves the time. */
@RunWith(RobolectricTestRunner.class)
public class CalendarControllerTest {
    private final List<String> received = new ArrayList<String>();

    private CalendarEventListener listener(final String name, final long bits) {
        return new CalendarEventListener() {
            @Override
            public long getNotificationId() {
                return bits;
            }

            @Override
            public void onCalendarEvent(CalendarEvent event) {
                // The type and day go into the record, so the asserted strings show which event
                // reached which listener on which day.
                received.add(name + " " + event.eventType + " " + event.startTime.monthDay);
            }
        };
    }

    @Test
    public void goToAndTitleEventsReachTheMatchingListenersInKeyOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CalendarController controller = CalendarController.getInstance(activity);
        // A second call for the same activity returns the same controller.
        assertSame(controller, CalendarController.getInstance(activity));
        Time now = new Time();
        now.setToNow();
        // A new controller starts within a minute of now.
        assertTrue(Math.abs(controller.getTime() - now.toMillis(true)) < 60000);

        controller.addEventHandler(5, listener("month", 32L));
        controller.addEventHandler(0, listener("old", 3106L));
        // The same key 0 is used again, so "activity" replaces "old"; "old" never shows up in the
        // record.
        controller.addEventHandler(0, listener("activity", 3106L));

        Time day = new Time();
        // Time counts months from 0, so this is 14 March 2030.
        day.set(14, 2, 2030);
        controller.goTo(this, 32L, day, day, -1L, 0);
        assertEquals(day.normalize(true), controller.getTime());
        // 1024 is another event type, and the time is still that day afterwards.
        controller.goTo(this, 1024L, day, day, -1L, 0);
        assertEquals(day.normalize(true), controller.getTime());

        // Key 0 goes away, so the last go-to reaches only the month listener.
        controller.removeEventHandler(0);
        controller.goTo(this, 32L, day, day, -1L, 0);
        // 3106 has the bits 32 and 1024, so "activity" hears both types; 32 has only its own bit,
        // so "month" hears only type 32, and each time after key 0.
        assertEquals(List.of("activity 32 14", "month 32 14", "activity 1024 14", "month 32 14"),
                received);

        CalendarController.removeInstance(activity);
        // Once removed, a fresh controller is made for the activity.
        assertNotSame(controller, CalendarController.getInstance(activity));
    }
}
