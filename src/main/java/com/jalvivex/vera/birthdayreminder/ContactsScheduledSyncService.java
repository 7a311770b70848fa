/*
 * Runs contact sync work on its own background HandlerThread. Each start command is queued as a
 * Message that carries the start id and the intent's extras. scheduleContactsSync starts
 * BirthdaySyncService and then, from the contacts_sync_interval preference, sets an RTC wake-up
 * alarm that broadcasts to ContactsSyncReceiver, which starts this service again.
 */
package com.jalvivex.vera.birthdayreminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.birthdayreminder.alerts.AlarmScheduler;
import com.jalvivex.vera.birthdayreminder.alerts.AlarmSchedulers;

public class ContactsScheduledSyncService extends Service {
	/**
	 * Volatile because onCreate sets these on the main thread and other threads read them.
	 */
	private volatile Looper serviceLooper;
	private volatile ContactsSyncHandler serviceHandler;

	@Override
	public void onCreate() {
		HandlerThread thread = new HandlerThread(
				"ContactsScheduledSyncService",
				android.os.Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		serviceLooper = thread.getLooper();
		serviceHandler = new ContactsSyncHandler(this, serviceLooper);
	}

	@Override
	public void onDestroy() {
		// The service stops after each sync and is created again by the next alarm.
		serviceLooper.quit();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent sends no message; START_REDELIVER_INTENT asks the system to redeliver the
		// last intent if the process dies before the service stops.
		if(intent != null) {
			Message msg = serviceHandler.obtainMessage();
			// The start id is what stopSelfResult needs to stop the service for this start.
			msg.arg1 = startId;
			msg.obj = intent.getExtras();
			serviceHandler.sendMessage(msg);
		}
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void scheduleContactsSync(Message msg) {

		startBirthdaySync();

		AlarmScheduler scheduler = AlarmSchedulers.getScheduler(this);

		SharedPreferences preferences = CalendarUtils.getPrefs(this);
		// An unset preference reads as 0, which schedules no next alarm.
		int syncInterval = preferences.getInt(
				"contacts_sync_interval", 0);

		// 0 and 1 skip rescheduling. The interval is in minutes; 30 gives 30 × 60000 = 1,800,000
		// ms. The long constant avoids int overflow.
		if (syncInterval != 0 && syncInterval != 1) {
			long nextAlarmTime = System.currentTimeMillis() + syncInterval * DateUtils.MINUTE_IN_MILLIS;

			Intent intent = new Intent(
					"com.jalvivex.vera.birthdayreminder.contacts_sync_schedule");
			intent.setClass(this, ContactsSyncReceiver.class);

			// Same action, receiver and request code each time, and FLAG_UPDATE_CURRENT, so each
			// call reuses one matching PendingIntent.
			scheduler.schedule(AlarmManager.RTC_WAKEUP, nextAlarmTime, PendingIntent.getBroadcast(
					this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}

	}
	

	void startBirthdaySync() {
		startService(new Intent(this, BirthdaySyncService.class));
	}

}
