package com.jalvivex.vera.birthdayreminder.alerts;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Arms alarms through the system AlarmManager. An alarm set again with an equal PendingIntent
 * replaces the earlier one.
 */
public class AlarmScheduler {
    private final AlarmManager alarmManager;

    AlarmScheduler(AlarmManager alarmManager) {
        this.alarmManager = alarmManager;
    }

    public void schedule(int type, long triggerAtMillis, PendingIntent operation) {
        alarmManager.set(type, triggerAtMillis, operation);
    }
}
