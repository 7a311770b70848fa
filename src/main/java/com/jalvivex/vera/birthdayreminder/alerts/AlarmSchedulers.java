package com.jalvivex.vera.birthdayreminder.alerts;

import android.app.AlarmManager;
import android.content.Context;

public class AlarmSchedulers {

    public static AlarmScheduler getScheduler(Context context) {
        return new AlarmScheduler((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }
}
