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
import android.os.Process;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.birthdayreminder.alerts.AlarmScheduler;
import com.jalvivex.vera.birthdayreminder.alerts.AlarmSchedulers;

/**
 * Hands each start request to a background HandlerThread, then re-arms a repeating alarm from the
 * sync interval preference.
 */
public class FacebookScheduledSyncService extends Service {
	
	private volatile Looper looper;
    private volatile FacebookSyncHandler handler;
	
	@Override
	public void onCreate() {
	    // Start up the thread running the service. Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block. We also make it
        // background priority so CPU-intensive work will not disrupt our UI.
		HandlerThread thread = new HandlerThread("FacebookScheduledSyncService",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        looper = thread.getLooper();
        handler = new FacebookSyncHandler(this, looper);
	}

	@Override
	public void onDestroy() {
		// The service stops after each sync and is created again by the next alarm.
		looper.quit();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent queues no message.
		if (intent != null) {
            Message msg = handler.obtainMessage();
			// Carries startId so the stop can be matched to the request that started it.
			msg.arg1 = startId;
            msg.obj = intent.getExtras();
            handler.sendMessage(msg);
		}
		
		// Redeliver the intent if the process is killed.
        return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	void scheduleSync(Message msg) {
		startSyncService();
		
		AlarmScheduler alarmScheduler = AlarmSchedulers.getScheduler(this);
		SharedPreferences prefs = CalendarUtils.getPrefs(this);
		// The stored interval is in minutes.
		int freq = prefs.getInt("facebook_sync_interval", 0);
		
		// intervals 0 and 1 schedule no further sync
		if (freq == 0 || freq == 1) return;
		
		long now = System.currentTimeMillis();
		// Cast to long before multiplying so large intervals cannot overflow int. For example, 60
		// gives 3,600,000 ms, one hour from now.
		long nextAlarmTime = ((long)freq*60000) + now;
		
		Intent i = new Intent("com.jalvivex.vera.birthdayreminder.facebook_sync_schedule");
        i.setClass(this, FacebookSyncReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // each schedule replaces the previous alarm.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmScheduler.schedule(AlarmManager.RTC_WAKEUP, nextAlarmTime, pi);
	}
	
	void startSyncService() {
		Intent i = new Intent(this, FacebookSyncService.class);
        startService(i);
	}
}
