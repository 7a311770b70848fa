package com.jalvivex.vera.birthdayreminder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs one scheduled contacts sync on the service's thread, then stops that start and lets the
 * receiver's wake lock go.
 */
public class ContactsSyncHandler extends Handler {
	private final ContactsScheduledSyncService service;

	public ContactsSyncHandler(ContactsScheduledSyncService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.scheduleContactsSync(msg);
		ContactsSyncReceiver.releaseWakeLock(service, msg.arg1);
	}
}
