/*
 * Shows the profile of one birthday on top of TranslucentActivity, which holds the loaded contact
 * in contactData and builds the screen from entry lists. onCreate reads the event, contact and
 * Facebook ids from the intent, and the loader callbacks below pass them to a ContactLoader. A
 * successful load goes through handleLoadResult to bindContactData. The overrides then give a
 * birthday entry that opens the calendar and, when a Facebook id exists, a group of Facebook
 * actions. The edit menu opens EditBirthdayActivity, and an interstitial ad is loaded on resume
 * and shown when the screen finishes.
 */
package com.jalvivex.vera.birthdayreminder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.calendar.CalendarUtils;
import com.android.contacts.common.model.Contact;
import com.android.contacts.common.model.ContactLoader;
import com.android.contacts.common.model.dataitem.DataItem;
import com.android.contacts.quickcontact.Entry;
import com.android.contacts.quickcontact.EntryContextMenuInfo;
import com.example.appcompattoolbar.IdIds;
import com.example.appcompattoolbar.TranslucentActivity;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BirthdayProfileActivity extends TranslucentActivity {
	/**
	 * -1 means the extra was absent; these defaults also apply when the intent lacks them.
	 */
	int eventId = -1;
	int contactId = -1;
	int facebookId = -1;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the ids are set before the base class does its own setup
		// and before onCreateLoader passes them on.
		eventId = getIntent().getIntExtra("_id", -1);
		contactId = getIntent().getIntExtra(
				"contact_id", -1);
		facebookId = getIntent().getIntExtra(
				"facebook_id", -1);
		super.onCreate(savedInstanceState);
		PremiumUpgradeManager.startBillingIfNeeded(this);
	}

	@Override
	protected void processIntent(Intent i) {
		super.processIntent(i);
	}
    
    @Override
    public void onResume() {
        super.onResume();
        
        CalendarUtils.loadInterstitialAd(this, false);
    }
    
    @Override
    public void onPause() {
        super.onPause();
       
		// Only when the activity is leaving for good, not when another screen covers it.
		if (isFinishing()) {
			CalendarUtils.showLoadedInterstitial(this);
		}
    }

	private Intent createEditIntent() {
		Intent intent = new Intent(this, EditBirthdayActivity.class);
		// Needs contactData loaded; onLoaderReset sets it back to null, and the dereference would
		// then fail.
		intent.putExtra("_id", contactData.birthday.id);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		return intent;
	}

	private void startEdit() {
		intentLaunched = true;
		
		contactLoader.cacheResult();

		// Request code 1 is not among the codes onActivityResult handles, so the editor's result
		// is not processed here.
		startActivityForResult(createEditIntent(), 1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(IdIds.quickcontact, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if(itemId == ViewIds.menu_edit) {
			startEdit();
		}
		// Every item counts as handled, even ones other than edit.
		return true;
	}

	@Override
	protected List<List<Entry>> addExtraEntries(List<List<Entry>> entries) {

		// Without a Facebook id the list comes back as given, null included.
		if (!contactData.birthday.hasFacebookId()) {
			return entries;
		}
		List<List<Entry>> result = new ArrayList<List<Entry>>();

		// A null input gives a result holding only the Facebook group.
		if (entries != null)
			result.addAll(entries);
		List<Entry> facebookEntries = buildFacebookEntries();
		result.add(facebookEntries);
		return result;
	}

	protected List<Entry> buildFacebookEntries() {
		List<Entry> actionList = new ArrayList<Entry>();

		boolean isMessengerInstalled = canOpenMessenger(this, contactData.birthday.facebookId);

		// One entry by default, two when Messenger can open the id: with Messenger len is 2, so
		// i=0 builds "send message" and i=1 "visit Facebook"; without it only the i=0 pass runs
		// and takes the else branch.
		int len = 1;
		if (isMessengerInstalled) {
			len++;
		}

		String label;
		Intent intent;
		String url;
		Resources r = getResources();

		Drawable icon = r.getDrawable(BirthdayReminderDrawables.ic_facebook);

		for (int i = 0; i < len; i++) {
			if (len == 2 && i == 0) {
				label = r.getString(StringResourceIds.action_send_message);
				// messengerIntent itself falls back to the profile link and then the web address,
				// so this entry still opens something if resolution changes.
				intent = messengerIntent(this, contactData.birthday.facebookId);
				url = "fb://messaging/"
						+ contactData.birthday.facebookId;
			} else {
				label = r.getString(StringResourceIds.action_visit_facebook);
				intent = profileIntent(this, contactData.birthday.facebookId);
				url = "http://www.facebook.com/"
						+ contactData.birthday.facebookId;
			}

			String header = getResources().getString(
					StringResourceIds.header_event_entry);
			// The url is the text the entry's context menu works with; the intent is what a tap
			// launches.
			EntryContextMenuInfo contextMenuInfo = new EntryContextMenuInfo(label, header,
					url, null, 0L, false);

			Entry socialAction = new Entry(
					0, icon, label, null, null, null, null, null, intent, null, null, null,
					true, false, contextMenuInfo, null, null, null, 0);

			actionList.add(socialAction);
		}

		return actionList;
	}

	/**
	 * Asks the package manager for a matching activity, passing the intent's own flags as the
	 * query flags; true when any activity is found.
	 */
	public static boolean canResolve(Context context, Intent intent) {
		if (context.getPackageManager().resolveActivity(intent,
				intent.getFlags()) != null) {
			return true;
		}

		return false;
	}

	public static boolean canOpenMessenger(Context context, String fbId) {
		boolean ret = false;
		// A null context or id yields false without querying.
		if (context != null && fbId != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/"
					+ fbId));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			ret = canResolve(context, intent);
		}
		return ret;
	}

	/**
	 * Tries three targets in order: the Messenger thread link, then the profile link, each kept
	 * only if an activity resolves it, then the plain web address. Any exception during the first
	 * two skips straight to the web address.
	 */
	public static Intent messengerIntent(Context context, String fbId) {
		Intent intent = null;
		try {
			if (context != null && fbId != null) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/"
						+ fbId));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				if (canResolve(context, intent)) {
					return intent;
				}
				
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/"
						+ fbId));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				
				if(canResolve(context, intent)) {
					return intent;
				}
			}
		} catch (Exception e) {

		}

			// The web fallback carries no task flags, unlike the two app links.
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.facebook.com/" + fbId));
		return intent;
	}

	/**
	 * Like messengerIntent but with two steps: the profile link if something resolves it, else the
	 * web address.
	 */
	public static Intent profileIntent(Context context, String fbId) {
		Intent intent = null;
		try {
			if (context != null && fbId != null) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + fbId));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				if (canResolve(context, intent)) {
					return intent;
				}
			}
		} catch (Exception e) {

		}
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/"
					+ fbId));

		return intent;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected List<List<Entry>> buildDataItemEntries(
			Map<String, List<DataItem>> groupEntries) {
		// The DataItem groups are ignored; the result is null with no birthday, else one group
		// with one birthday entry.
		List<List<Entry>> result = null;

		if (contactData.birthday.hasBirthday()) {
			result = new ArrayList<List<Entry>>();
			List<Entry> entries = new ArrayList<Entry>();
			entries.add(buildBirthdayEntry());
			result.add(entries);
		}
		return result;
	}

	public Entry buildBirthdayEntry() {
		String label = getResources().getString(StringResourceIds.birthday);
		// Upper-cases only the first character, for example "birthday" becomes "Birthday"; needs a
		// non-empty string.
		label = label.substring(0, 1).toUpperCase() + label.substring(1);

		// The cast requires the loaded birthday to be a BirthdayEvent.
		BirthdayEvent birthdayEntry = (BirthdayEvent) contactData.birthday;

		// The date shown is the next occurrence, while refreshAge gives the secondary line.
		long millis = birthdayEntry.getNextBirthdayMillis();
		String whenPrimary = DateUtils.formatDateRange(this, millis, millis,
				DateUtils.FORMAT_SHOW_DATE);
		String whenSecondary = birthdayEntry.refreshAge();

		Time startTime = new Time(Time.getCurrentTimezone());
		startTime.setToNow();
		startTime.set(millis);

		Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
		builder.appendPath("time");
		ContentUris.appendId(builder, startTime.toMillis(true));
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());

		String header = getResources().getString(StringResourceIds.header_event_entry);
		// Carries the contact-event MIME type and the event id, so the context menu refers to this
		// birthday row.
		EntryContextMenuInfo contextMenuInfo = new EntryContextMenuInfo(whenPrimary, header,
				"vnd.android.cursor.item/contact_event", birthdayEntry.id,
				false);

		return new Entry(0, null,
				label, whenSecondary, null, whenPrimary, null, label, intent, null, null, label, false, false, contextMenuInfo,
				null, null, null, 0);
	}

	@Override
	protected void bindContactData(Contact data) {
		super.bindContactData(data);
	}

	@Override
	protected LoaderManager.LoaderCallbacks<Contact> getLoaderCallbacks() {
		return loaderCallbacks;
	}

	/**
	 * Routes loader results back into this activity through the captured outer instance.
	 */
	protected LoaderManager.LoaderCallbacks<Contact> loaderCallbacks = new LoaderManager.LoaderCallbacks<Contact>() {
		private final BirthdayProfileActivity activity = BirthdayProfileActivity.this;

		@Override
		public void onLoadFinished(Loader<Contact> loader, Contact data) {
			this.handleLoadResult(loader, data);
		}

		@Override
		public void onLoaderReset(Loader<Contact> loader) {
			activity.contactData = null;
		}

		public void handleLoadResult(Loader<Contact> loader, Contact data) {
			// Results that arrive after finish are dropped.
			if (activity.isFinishing()) {
				return;
			}

			// An error leaves the screen as it is.
			if (data.isError()) {

			} else if (data.isNotFound()) {
				// When the screen was already shown, a vanished contact closes it; on first open
				// it stays and shows a toast.
				if (activity.alreadyOpened) {
					activity.finish();
				} else {
					Toast.makeText(activity,
							StringResourceIds.invalidContactMessage,
							Toast.LENGTH_LONG).show();
				}
			} else {
				activity.bindContactData(data);
			}
		}

		@Override
		public Loader<Contact> onCreateLoader(int id, Bundle args) {
			// Uses the lookup URI held by the base class together with the three ids read in
			// onCreate.
			return new ContactLoader(activity.getApplicationContext(),
					activity.lookupUri, true, false, true, true, eventId, contactId,
					facebookId);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 2 with a non-cancelled result is passed to processIntent; the returned
		// intent then goes through the same path as a new intent.
		if (requestCode == 2) {
			if (resultCode != RESULT_CANCELED) {
				processIntent(data);
			}
		}
	}
	
    @Override
    protected boolean isReadOnlyContact() 
    {
        // Parsed as (!readOnly && getLookupUri() != null) ? super : true, so it is read-only unless
        // the data is writable and getLookupUri() is non-null.
        return !contactData.birthday.isReadOnly() && contactData.getLookupUri() != null ? super.isReadOnlyContact() : true;
    }


}
