package com.jalvivex.vera.birthdayreminder;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

/**
 * Holds a partial wake lock from alarm receipt until the scheduled sync service stops.
 */
public class FacebookSyncReceiver extends BroadcastReceiver {
	static final Object lock = new Object();
	static PowerManager.WakeLock wakeLock;
	
	public static void finishService(Service service, int startId) {
		synchronized (lock) {
			if (service != null) {
				// stopSelfResult is true only when startId is the newest start, so the lock stays
				// held while later requests are pending.
				if (service.stopSelfResult(startId)) {
					if (wakeLock != null) {
						wakeLock.release();
					}
				}
			}
		}
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		Intent fi = new Intent();
        fi.setClass(c, FacebookScheduledSyncService.class);
        // copy to the new intent any extras from where we were called from
        fi.putExtras(intent);
        fi.putExtra("action", intent.getAction());
        Uri uri = intent.getData();
        if (uri != null) {
            fi.putExtra("uri", uri.toString());
        }
        
        startWithWakeLock(c, fi);
	}
	
	public static void startWithWakeLock(Context context, Intent intent) {
        synchronized (lock) {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);

                // This wake lock is released in finishService once the
                // service has stopped.
                wakeLock = pm
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "StartingFacebookScheduledSyncService");
                // Not reference counted, so one release undoes any number of acquires.
                wakeLock.setReferenceCounted(false);
            }

            // Acquire a wake lock so the device won't go to sleep
            // before the service has been started.
            wakeLock.acquire();
            // Started inside the lock so that acquire and start stay paired against a concurrent
            // finishService.
            context.startService(intent);
        }
    }
}
