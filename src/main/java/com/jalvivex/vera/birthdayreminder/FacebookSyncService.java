/*
 * Handles each start by fetching Facebook friends and marking the first Facebook sync when none is
 * recorded yet. It then broadcasts BIRTHDAYREMINDER_SYNC_COMPLETE and stops itself.
 */
package com.jalvivex.vera.birthdayreminder;

import android.content.Intent;
import android.content.SharedPreferences;

import com.android.calendar.CalendarUtils;

public class FacebookSyncService extends BirthdaySyncService {
	
	public FacebookSyncService(String name) {
		super(name);
	}
	
	public FacebookSyncService() {
		super("FacebookSyncService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		fetchFacebookFriends();
		
		if (!CalendarUtils.isFacebookSynced(this)) {
			SharedPreferences.Editor editor = CalendarUtils.getPrefs(this).edit();
			// commit writes synchronously, so the flag is saved before the broadcast goes out.
			editor.putBoolean("first_facebook_sync", true).commit();
		}
		
		Intent i = new Intent();
		i.setAction("BIRTHDAYREMINDER_SYNC_COMPLETE");
		sendBroadcast(i);
		
		stopSelf();
	}
	
}
