package com.jalvivex.vera.birthdayreminder.alerts;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Hands every change that can move a reminder (the provider's change broadcast, boot, a time or
 * time-zone change) and the alarm, snooze and dismiss actions to AlertService, keeping the device
 * awake until the service is done.
 */
public class AlertReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, AlertService.class);
		service.setAction(intent.getAction());
		service.putExtra(AlertService.EXTRA_ALERT_ID,
				intent.getLongExtra(AlertService.EXTRA_ALERT_ID, -1));
		startWakefulService(context, service);
	}
}
