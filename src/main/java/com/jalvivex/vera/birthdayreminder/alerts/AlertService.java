package com.jalvivex.vera.birthdayreminder.alerts;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.birthdayreminder.BirthdayProfileActivity;
import com.jalvivex.vera.birthdayreminder.BirthdayReminderDrawables;
import com.jalvivex.vera.birthdayreminder.BirthdayUtils;
import com.jalvivex.vera.birthdayreminder.StringResourceIds;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.BirthdayAlertsContract;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;
import com.jalvivex.vera.birthdayreminder.provider.RemindersContract;

import java.util.ArrayList;

/**
 * Turns each birthday's reminders into BIRTHDAYALERTS rows, arms one alarm for the earliest
 * pending one, and when it fires posts a notification per due alert.
 */
public class AlertService extends IntentService {
	static final String ACTION_FIRE = "com.jalvivex.vera.birthdayreminder.alerts.FIRE";
	static final String ACTION_SNOOZE = "com.jalvivex.vera.birthdayreminder.alerts.SNOOZE";
	static final String ACTION_DISMISS = "com.jalvivex.vera.birthdayreminder.alerts.DISMISS";
	static final String EXTRA_ALERT_ID = "alert_id";

	static final int STATE_SCHEDULED = 0;
	static final int STATE_FIRED = 1;
	static final int STATE_DISMISSED = 2;

	private static final long MINUTE = 60000L;

	private static final String[] alertColumns = new String[] {
			"_id", "birthday_id", "begin", "end", "alarmTime", "minutes", "NAME" };

	private ContentResolver resolver;

	public AlertService() {
		super("AlertService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		resolver = getContentResolver();
		try {
			String action = intent.getAction();
			long alertId = intent.getLongExtra(EXTRA_ALERT_ID, -1);
			if (ACTION_SNOOZE.equals(action)) {
				snooze(alertId);
			} else if (ACTION_DISMISS.equals(action)) {
				dismiss(alertId);
			} else {
				removeAlertsWithoutReminder();
				addNextAlerts();
				if (ACTION_FIRE.equals(action)) {
					fireDueAlerts();
				}
			}
			scheduleNextAlarm();
		} finally {
			AlertReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * The alarm of a reminder for an occurrence that begins at begin: method 0 is minutes before
	 * the day begins, method 1 a time of that day in minutes after midnight. An alarm time that
	 * has already passed goes off at once.
	 */
	static long alarmTime(long begin, int minutes, int method) {
		return method == 1 ? begin + minutes * MINUTE : begin - minutes * MINUTE;
	}

	private void addNextAlerts() {
		ArrayList<BirthdayEvent> birthdays = BirthdayUtils.readBirthdayList(resolver.query(
				BirthdaysContract.birthdaysUri, BirthdaysContract.detailColumns,
				"DATE_OF_BIRTH is not null", null, null));
		if (birthdays == null) {
			return;
		}
		for (BirthdayEvent birthday : birthdays) {
			long begin = birthday.getNextBirthdayMillis();
			// a pending alert of a day the birthday is no longer on (its date changed) goes; one
			// of a day already over, a late snooze, stays
			resolver.delete(BirthdayAlertsContract.birthdayAlertsUri,
					"BIRTHDAY_ID = ? AND STATE = " + STATE_SCHEDULED + " AND BEGIN != ? AND END > ?",
					new String[] { String.valueOf(birthday.id), String.valueOf(begin),
							String.valueOf(System.currentTimeMillis()) });
			Cursor reminders = resolver.query(RemindersContract.remindersUri, null,
					"BIRTHDAY_ID = ?", new String[] { String.valueOf(birthday.id) }, null);
			while (reminders.moveToNext()) {
				int minutes = reminders.getInt(reminders.getColumnIndexOrThrow("MINUTES"));
				int method = reminders.getInt(reminders.getColumnIndexOrThrow("METHOD"));
				addAlertIfMissing(birthday.id, begin, alarmTime(begin, minutes, method), minutes);
			}
			reminders.close();
		}
	}

	/**
	 * Alerts are unique on alarm time, begin and birthday, so one already stored (pending,
	 * fired or dismissed) is kept as it is.
	 */
	private void addAlertIfMissing(int birthdayId, long begin, long alarmTime, int minutes) {
		Cursor existing = resolver.query(BirthdayAlertsContract.birthdayAlertsUri,
				new String[] { "_id" }, "birthday_id = ? AND begin = ? AND alarmTime = ?",
				new String[] { String.valueOf(birthdayId), String.valueOf(begin),
						String.valueOf(alarmTime) }, null);
		boolean exists = existing.getCount() > 0;
		existing.close();
		if (!exists) {
			insertAlert(birthdayId, begin, alarmTime, minutes);
		}
	}

	private void insertAlert(int birthdayId, long begin, long alarmTime, int minutes) {
		ContentValues values = new ContentValues();
		values.put("BIRTHDAY_ID", birthdayId);
		values.put("BEGIN", begin);
		values.put("END", begin + DateUtils.DAY_IN_MILLIS);
		values.put("ALARMTIME", alarmTime);
		values.put("CREATIONTIME", System.currentTimeMillis());
		values.put("RECEIVEDTIME", 0);
		values.put("NOTIFYTIME", 0);
		values.put("STATE", STATE_SCHEDULED);
		values.put("MINUTES", minutes);
		resolver.insert(BirthdayAlertsContract.birthdayAlertsUri, values);
	}

	/**
	 * A reminder deleted or changed before its alarm leaves a pending alert that no reminder
	 * asks for any more: it goes.
	 */
	private void removeAlertsWithoutReminder() {
		Cursor alerts = resolver.query(BirthdayAlertsContract.birthdayAlertsUri, alertColumns,
				"state = " + STATE_SCHEDULED, null, null);
		while (alerts.moveToNext()) {
			Cursor reminders = resolver.query(RemindersContract.remindersUri, null,
					"BIRTHDAY_ID = ? AND MINUTES = ?",
					new String[] { alerts.getString(1), alerts.getString(5) }, null);
			if (reminders.getCount() == 0) {
				resolver.delete(ContentUris.withAppendedId(
						BirthdayAlertsContract.birthdayAlertsUri, alerts.getLong(0)), null, null);
			}
			reminders.close();
		}
		alerts.close();
	}

	private void fireDueAlerts() {
		long now = System.currentTimeMillis();
		SharedPreferences prefs = CalendarUtils.getPrefs(this);
		Cursor alerts = resolver.query(BirthdayAlertsContract.birthdayAlertsUri, alertColumns,
				"state = " + STATE_SCHEDULED + " AND alarmTime <= ?",
				new String[] { String.valueOf(now) }, "alarmTime ASC");
		while (alerts.moveToNext()) {
			long alertId = alerts.getLong(0);
			int birthdayId = alerts.getInt(1);
			if (prefs.getBoolean("preferences_alerts", true)) {
				postNotification(prefs, alertId, birthdayId, alerts.getString(6),
						alerts.getLong(2));
			}
			ContentValues state = new ContentValues();
			state.put("STATE", STATE_FIRED);
			state.put("RECEIVEDTIME", now);
			state.put("NOTIFYTIME", now);
			resolver.update(ContentUris.withAppendedId(BirthdayAlertsContract.birthdayAlertsUri,
					alertId), state, null, null);

			ContentValues recent = new ContentValues();
			recent.put("SHOW_RECENT", 1);
			resolver.update(ContentUris.withAppendedId(BirthdaysContract.birthdaysUri, birthdayId),
					recent, null, null);
		}
		alerts.close();
	}

	private void postNotification(SharedPreferences prefs, long alertId, int birthdayId,
			String name, long begin) {
		Intent profile = new Intent(this, BirthdayProfileActivity.class);
		profile.setData(ContentUris.withAppendedId(BirthdaysContract.birthdaysUri, birthdayId));
		profile.putExtra("_id", birthdayId);
		profile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(BirthdayReminderDrawables.stat_notify_calendar)
				.setContentTitle(name)
				.setContentText(formatDay(begin))
				.setWhen(begin)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, (int) alertId, profile,
						PendingIntent.FLAG_UPDATE_CURRENT))
				.setDeleteIntent(alertAction(ACTION_DISMISS, alertId))
				.addAction(0, getString(StringResourceIds.snooze_label),
						alertAction(ACTION_SNOOZE, alertId))
				.addAction(0, getString(StringResourceIds.dismissed),
						alertAction(ACTION_DISMISS, alertId));

		String ringtone = prefs.getString("preferences_alerts_ringtone", null);
		if (!TextUtils.isEmpty(ringtone)) {
			builder.setSound(Uri.parse(ringtone));
		} else if (!prefs.getBoolean("alarm_set_explicitly_by_user", false)) {
			// never chosen (a chosen silence is stored as chosen): the notification default, the
			// tone the settings screen shows
			builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
		}
		if (prefs.getBoolean("preferences_alerts_vibrate", true)) {
			builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
		}
		// a high priority notification pops up over the screen
		builder.setPriority(prefs.getBoolean("preferences_alerts_popup", true)
				? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);

		NotificationManager manager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify((int) alertId, builder.build());
	}

	private String formatDay(long begin) {
		Time day = new Time();
		day.set(begin);
		Time today = new Time();
		today.setToNow();
		int days = Time.getJulianDay(begin, day.gmtoff)
				- Time.getJulianDay(today.toMillis(true), today.gmtoff);
		if (days == 0) {
			return getString(StringResourceIds.today);
		} else if (days == 1) {
			return getString(StringResourceIds.tomorrow);
		}
		return DateUtils.formatDateTime(this, begin,
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
	}

	private PendingIntent alertAction(String action, long alertId) {
		Intent intent = new Intent(this, AlertReceiver.class);
		intent.setAction(action);
		intent.putExtra(EXTRA_ALERT_ID, alertId);
		return PendingIntent.getBroadcast(this, (int) alertId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * The alert goes again after the default snooze minutes, as a new alert of the same
	 * occurrence.
	 */
	private void snooze(long alertId) {
		Cursor alert = resolver.query(BirthdayAlertsContract.birthdayAlertsUri, alertColumns,
				"BIRTHDAYALERTS._id = ?", new String[] { String.valueOf(alertId) }, null);
		if (alert.moveToFirst()) {
			int snoozeMinutes = CalendarUtils.getPrefs(this).getInt("preferences_default_snooze", 5);
			insertAlert(alert.getInt(1), alert.getLong(2),
					System.currentTimeMillis() + snoozeMinutes * MINUTE, alert.getInt(5));
		}
		alert.close();
		dismiss(alertId);
	}

	private void dismiss(long alertId) {
		ContentValues state = new ContentValues();
		state.put("STATE", STATE_DISMISSED);
		resolver.update(ContentUris.withAppendedId(BirthdayAlertsContract.birthdayAlertsUri,
				alertId), state, null, null);
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel((int) alertId);
	}

	/**
	 * One alarm, for the earliest pending alert; an equal PendingIntent replaces the one armed
	 * before.
	 */
	private void scheduleNextAlarm() {
		Cursor next = resolver.query(BirthdayAlertsContract.birthdayAlertsUri,
				new String[] { "alarmTime" }, "state = " + STATE_SCHEDULED, null,
				"alarmTime ASC");
		if (next.moveToFirst()) {
			Intent intent = new Intent(this, AlertReceiver.class);
			intent.setAction(ACTION_FIRE);
			AlarmSchedulers.getScheduler(this).schedule(AlarmManager.RTC_WAKEUP, next.getLong(0),
					PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		next.close();
	}
}
