package com.jalvivex.vera.birthdayreminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.format.DateUtils;

import com.jalvivex.vera.birthdayreminder.alerts.AlarmScheduler;
import com.jalvivex.vera.birthdayreminder.alerts.AlarmSchedulers;

/**
 * Watches all contacts and schedules a sync alarm one minute after changes.
 */
public class ContactsWatcher extends Service {

	private static HandlerThread workerThread;
	static Handler workerHandler;

	ContactsChangeObserver contentObserver = new ContactsChangeObserver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Static fields are replaced on each onCreate.
		workerThread = new HandlerThread("ContactsWatcher-worker");
		workerThread.start();

		workerHandler = new Handler(workerThread.getLooper());
		getContentResolver()
				.registerContentObserver(
						ContactsContract.Contacts.CONTENT_URI, true,
						contentObserver);
	}

	@Override
	public void onDestroy() {
		// Released here; the next onCreate makes a new thread and registers again.
		getContentResolver().unregisterContentObserver(contentObserver);
		workerThread.quit();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The service is restarted after being killed, with a null intent.
		return START_STICKY;
	}

	Runnable syncRunnable = new Runnable() {
		@Override
		public void run() {
			AlarmScheduler scheduler = AlarmSchedulers
					.getScheduler(ContactsWatcher.this);

			// One minute ahead. The PendingIntent matches the one in
			// ContactsScheduledSyncService (same action, receiver and request code 0), so both
			// target a single alarm.
			long nextAlarmTime = System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS;

			Intent intent = new Intent(
					"com.jalvivex.vera.birthdayreminder.contacts_sync_schedule");
			intent.setClass(ContactsWatcher.this, ContactsSyncReceiver.class);

			scheduler.schedule(
					AlarmManager.RTC_WAKEUP,
					nextAlarmTime,
					PendingIntent.getBroadcast(ContactsWatcher.this, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT));
		}
	};
}
