/*
 * Turns the sync alarm broadcast into a start of ContactsScheduledSyncService while holding a
 * partial wake lock. The broadcast's extras are copied over, plus its action and data URI as
 * string extras. releaseWakeLock releases the lock only when the service stops for the given start
 * id.
 */
package com.jalvivex.vera.birthdayreminder;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

public class ContactsSyncReceiver extends BroadcastReceiver {
	/**
	 * A single wake lock for the process, created on first use; it is not reference counted, so
	 * several acquires are undone by one release.
	 */
	static PowerManager.WakeLock wakeLock;
	static final Object lock = new Object();

	public static void releaseWakeLock(Service service, int startId) {
		// Uses the same monitor as startSyncService, so an acquire and a release never overlap.
		synchronized (lock) {
			// stopSelfResult returns true only when startId is the latest start, so the lock stays
			// held while a newer start is still pending.
			if (service != null && service.stopSelfResult(startId)) {
				if (wakeLock != null) {
					wakeLock.release();
				}
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentToStart = new Intent();
		intentToStart.setClass(context, ContactsScheduledSyncService.class);
		intentToStart.putExtras(intent);
		intentToStart.putExtra("action", intent.getAction());
		Uri uri = intent.getData();
		if (uri != null) {
			intentToStart.putExtra("uri", uri.toString());
		}
		startSyncService(context, intentToStart);
	}

	public static void startSyncService(Context context, Intent intentToStart) {
		synchronized (lock) {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						"StartingContactsScheduledSyncService");
				wakeLock.setReferenceCounted(false);
			}
			// Acquired before starting the service, so the device stays awake until the service
			// can run.
			wakeLock.acquire();

			context.startService(intentToStart);
		}
	}
}
