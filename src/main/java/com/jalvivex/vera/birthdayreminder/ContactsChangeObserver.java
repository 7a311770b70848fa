/*
 * Passes address-book change notices to ContactsWatcher's static workerHandler, so the sync work
 * runs on that handler's thread, not on the thread that delivers the notice.
 */
package com.jalvivex.vera.birthdayreminder;

import android.database.ContentObserver;

/**
 * Hands each change in the address book to the watcher's worker thread, which arms the sync
 * alarm. A change still waiting there is replaced by the newer one.
 */
public class ContactsChangeObserver extends ContentObserver {
	private final ContactsWatcher watcher;

	public ContactsChangeObserver(ContactsWatcher watcher) {
		// No handler: the watcher makes its worker handler only in onCreate, after this observer.
		super(null);
		this.watcher = watcher;
	}

	@Override
	public void onChange(boolean selfChange) {
		// workerHandler must already exist when the first change arrives, or this line throws
		// NullPointerException.
		ContactsWatcher.workerHandler.removeCallbacks(watcher.syncRunnable);
		ContactsWatcher.workerHandler.post(watcher.syncRunnable);
	}
}
