/*
 * Drives the sync scheduling chain against a contacts provider registered before each test: a
 * contacts change seen by ContactsWatcher arms an alarm, the alarm starts a scheduled service, and
 * that service starts the sync service. Robolectric only records service starts, so the tests
 * build each recorded service themselves, and the scheduled services work on named looper threads
 * that idle(String) drains by thread name. Further tests check the repeat alarm taken from the
 * interval preference, that each scheduled service's thread ends on destroy, and that the sync
 * service finishes when it has no session.
 */
package com.jalvivex.vera.birthdayreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import com.android.calendar.CalendarUtils;
import com.android.providers.contacts.ContactsProvider;

import java.util.ArrayList;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/** The watcher, the sync alarms, their receivers and the scheduled services. */
@RunWith(RobolectricTestRunner.class)
public class SyncSchedulingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    private static void idle(String threadName) {
        boolean found = false;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Matched by thread name, which is why callers pass the service's simple name or the
            // watcher's worker name.
            if (looper.getThread().getName().equals(threadName)) {
                shadowOf(looper).idle();
                found = true;
            }
        }
        // Fails when no thread has that name, so a drain can never quietly do nothing.
        assertTrue(found);
    }

    /** Fires the next alarm, then runs the scheduled service the receiver starts. */
    private <T extends Service> void fireAlarm(Class<T> service, String threadName) throws Exception {
        // Sending the alarm's PendingIntent and draining the main looper lets its receiver run,
        // which only records the service start.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        // Built from the exact recorded intent and given one start (flags 0, start id 1), then its
        // thread is drained so its work is done.
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        idle(threadName);
    }

    @Test
    public void aContactsChangeArmsASyncThatTheAlarmRuns() throws Exception {
        Robolectric.buildService(ContactsWatcher.class).create();
        BirthdaySyncServiceTest.addContact(app.getContentResolver(), "Ann", "1990-05-20");
        // The watcher reacts on its own worker thread; draining it is what arms the alarm
        // fireAlarm sends next.
        idle("ContactsWatcher-worker");

        fireAlarm(ContactsScheduledSyncService.class, "ContactsScheduledSyncService");
        assertEquals(BirthdaySyncService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Any wake lock taken during the run must be released once the sync service has been
        // started.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void theFacebookAlarmRunsTheSyncAndArmsTheNextOne() throws Exception {
        CalendarUtils.getPrefs(app).edit().putInt("facebook_sync_interval", 60).commit();
        Intent intent = new Intent(app, FacebookScheduledSyncService.class);
        Robolectric.buildService(FacebookScheduledSyncService.class, intent).create().startCommand(0, 1);
        idle("FacebookScheduledSyncService");
        assertEquals(FacebookSyncService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The interval is in minutes: 60 * 60000 ms puts the next alarm an hour from now, and the
        // 10-second tolerance covers the time the run takes.
        long inAnHour = System.currentTimeMillis() + 60 * 60000L;
        assertTrue(Math.abs(alarms.peekNextScheduledAlarm().triggerAtTime - inAnHour) < 10000);
        fireAlarm(FacebookScheduledSyncService.class, "FacebookScheduledSyncService");
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** Runs one start of the scheduled service, destroys it and waits for its thread to end. */
    private <T extends Service> boolean threadEndsWithTheService(Class<T> service) throws Exception {
        // A copy taken before the start, so the looper that appears afterwards is the service's
        // own thread.
        Collection<Looper> before = new ArrayList<Looper>(ShadowLooper.getAllLoopers());
        ServiceController<T> controller = Robolectric.buildService(service,
                new Intent(app, service)).create().startCommand(0, 1);
        Thread thread = null;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (!before.contains(looper)) {
                // If no new looper appears, thread stays null and the join below throws.
                thread = looper.getThread();
            }
        }
        idle(service.getSimpleName());
        controller.destroy();
        // Waits at most 5 seconds, so a thread that outlives destroy gives false instead of
        // hanging the test.
        thread.join(5000);
        return !thread.isAlive();
    }

    @Test
    public void theScheduledServicesEndTheirThreadWhenDestroyed() throws Exception {
        assertTrue(threadEndsWithTheService(ContactsScheduledSyncService.class));
        assertTrue(threadEndsWithTheService(FacebookScheduledSyncService.class));
    }

    @Test
    public void facebookSyncWithoutASessionEndsAndReportsCompletion() {
        Intent intent = new Intent(app, FacebookSyncService.class);
        FacebookSyncService service = Robolectric.buildService(FacebookSyncService.class, intent).create().get();
        // Called directly on the test thread, so the whole run has finished before the assertions.
        service.onHandleIntent(intent);

        assertEquals("BIRTHDAYREMINDER_SYNC_COMPLETE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The synced flag is set and the service stops itself even on this path.
        assertTrue(CalendarUtils.isFacebookSynced(app));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
