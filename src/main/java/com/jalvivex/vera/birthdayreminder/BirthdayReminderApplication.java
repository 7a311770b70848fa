/*
 * Sends the calendar app-widget update broadcast on every configuration change, such as a locale
 * or orientation change, so receivers of that action can refresh.
 */
package com.jalvivex.vera.birthdayreminder;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

public class BirthdayReminderApplication extends Application {
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Intent updateIntent = new Intent();
		updateIntent.setAction("com.android.calendar.APPWIDGET_UPDATE");
		sendBroadcast(updateIntent);
	}
}
