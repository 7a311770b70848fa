package com.jalvivex.vera.birthdayreminder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs one scheduled Facebook sync on the service's thread, then stops that start and lets the
 * receiver's wake lock go.
 */
public class FacebookSyncHandler extends Handler {
	private final FacebookScheduledSyncService service;

	public FacebookSyncHandler(FacebookScheduledSyncService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.scheduleSync(msg);
		FacebookSyncReceiver.finishService(service, msg.arg1);
	}
}
