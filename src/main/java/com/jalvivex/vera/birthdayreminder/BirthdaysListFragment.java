/*
 * Shows birthdays in a sectioned, fast-scrolling list. Loading chains two async queries: contact
 * photo ids go into a static map first, and only then are the birthdays queried, sorted and bound.
 * bindBirthdays groups neighbouring birthdays on the same Julian day into sections titled by date,
 * and gives the adapter a MatrixCursor whose rows carry the photo ids. While resumed, a content
 * observer reloads the list on any change under the birthdays URI, and the scroll position
 * survives both reloads and recreation through listState. Tapping a row opens
 * BirthdayProfileActivity for that birthday.
 */
package com.jalvivex.vera.birthdayreminder;

import android.app.Fragment;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.contacts.common.ContactPhotoManager;
import com.example.appcompattoolbar.LayoutIds;
import com.jalvivex.vera.adapter.SectionItem;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;
import com.jalvivex.vera.util.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BirthdaysListFragment extends Fragment implements
		AbsListView.OnScrollListener {
	/**
	 * Shared by all instances and keyed by contact id as a string; entries are overwritten on
	 * reload but never removed.
	 */
	private static Map<String, Long> photoIdMap = new HashMap<String, Long>();

	View rootView = null;
	ListView listView = null;
	private BirthdayAdapter adapter = null;
	protected boolean reloadNeeded = false;
	protected boolean reloadPending = false;
	/**
	 * Pending scroll state: restored from the saved bundle or kept before a rebind, and cleared
	 * once applied.
	 */
	private Parcelable listState;

	Time startTime = null;
	Time endTime = null;
	String timezone = null;

	private static String DIGITS = "0123456789";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.contact_list_content, container,
				false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered only between onResume and onPause, so changes made while paused cause no
		// reload; true also matches URIs below the birthdays URI.
		getActivity()
				.getContentResolver()
				.registerContentObserver(BirthdaysContract.birthdaysUri, true,
						contentObserver);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().getContentResolver()
				.unregisterContentObserver(contentObserver);
	}

	protected void reload() {
		this.loadBirthdays();
	}

	private final ContentObserver contentObserver = new ContentObserver(
			new Handler()) {
		@Override
		public boolean deliverSelfNotifications() {
			// Also reacts to changes this app reports itself, such as its own edits to birthdays.
			return true;
		}

		@Override
		public void onChange(boolean selfChange) {
			reload();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The birthdays load in onActivityCreated, once the list and its adapter exist.
		restoreState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (listView != null) {
			Parcelable state = listView.onSaveInstanceState();
			outState.putParcelable("liststate", state);
		}
	}

	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			listState = savedInstanceState.getParcelable("liststate");
		}
	}

	protected void restoreListState() {

		if (listState != null) {
			// Applied once and then cleared, so the next bind saves the current position instead
			// of reusing an old one.
			listView.onRestoreInstanceState(listState);
			listState = null;
		}
	}

	/**
	 * Defaults to sorting by next birthday; the fragment arguments can override it in
	 * queryBirthdays.
	 */
	private boolean sortByNextBirthday = true;

	protected void loadBirthdays() {

		// Before attach or after detach there is no resolver to query, so nothing loads.
		if (getActivity() == null) {
			return;
		}

		queryContactPhotos();
	}

	private void queryContactPhotos() {
		ContactPhotoQuery handler = new ContactPhotoQuery(getActivity()
				.getContentResolver(), BirthdaysListFragment.this);
		String[] projection = new String[] { ContactsContract.Contacts._ID,
				ContactsContract.Contacts.PHOTO_ID };
		// Only contacts that have a photo, so any contact missing from the map gets -1 in
		// getPhotoId.
		String selection = ContactsContract.Contacts.PHOTO_ID + " != 0";
		handler.startQuery(0, new Object(), ContactsContract.Contacts.CONTENT_URI,
				projection, selection, null, null);
	}

	private void queryBirthdays() {
		String where = null;
		if (getArguments() != null) {
			where = getArguments().getString("WHERE");
			sortByNextBirthday = getArguments().getBoolean("group_by_coming_birthdays", sortByNextBirthday);
		}
		BirthdayQueryHandler handler = new BirthdayQueryHandler(getActivity()
				.getContentResolver(), BirthdaysListFragment.this, sortByNextBirthday);
		String[] columns = BirthdaysContract.detailColumns;
		String selection = where;
		Uri contentUri = BirthdaysContract.birthdaysUri;
		handler.startQuery(0, new Object(), contentUri, columns, selection,
				null, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Relies on onCreateView having set rootView first.
		listView = (ListView) rootView.findViewById(android.R.id.list);
		listView.setDividerHeight(0);

		listView.setFastScrollEnabled(true);
		listView.setFastScrollAlwaysVisible(true);

		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		adapter = new BirthdayAdapter(getActivity());
		adapter.configure(false, false);

		// Runs once listView and adapter exist, so it can attach the scroll listener and hand the
		// photo loader to the adapter.
		initPhotoLoader(getActivity());
		listView.setAdapter(adapter);

		loadBirthdays();

		setItemClickListener();
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				// Each item is a row of the MatrixCursor built in toCursor, in detailColumns
				// order.
				Cursor cursor = (Cursor) parent.getAdapter()
						.getItem(position);
				BirthdayEvent event = new BirthdayEvent();

				BirthdayUtils.readBirthdayFields(cursor, event);

				if (event != null) {
					Uri.Builder builder = BirthdaysContract.birthdaysUri
							.buildUpon();
					builder.appendPath(String.valueOf(event.id));
					Uri uri = builder.build();
					// From Android M on, the launch goes through the host activity's
					// permission-aware start, so the host must be a BirthdayReminderActivity or
					// the cast fails.
					if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
						Intent i = new Intent(getActivity(),
								BirthdayProfileActivity.class);
						i.setData(uri);
						i.setSourceBounds(null);
						i.putExtra("_id", event.id);
						i.putExtra("android.provider.extra.MODE", 4);
  
						((BirthdayReminderActivity)getActivity()).startActivityWithPermissions(i);
					} else {
						Intent i = new Intent(getActivity(),
								BirthdayProfileActivity.class);
						i.setData(uri);
						i.setSourceBounds(null);
						i.putExtra("_id", event.id);
						i.putExtra("android.provider.extra.MODE", 4);
						
						startActivity(i);
					}
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Static map from list position to event, cleared and refilled on each toCursor.
	 */
	static HashMap<Integer, BirthdayEvent> birthdaysByPosition = new HashMap<Integer, BirthdayEvent>();

	public void bindBirthdays(List<SectionItem> sectionItems) {
		if (getActivity() == null) {
			return;
		}
		// A null list (the query found no rows) empties the list.
		if (sectionItems == null) {
			sectionItems = new ArrayList<SectionItem>();
		}

		Cursor cursor = toCursor(sectionItems);

		List<List<BirthdayEvent>> listOfEventsList = new ArrayList<List<BirthdayEvent>>();
		List<BirthdayEvent> events = null;
		int len = sectionItems.size();
		BirthdayEvent prevEvent = null;
		BirthdayEvent event = null;
		// Group consecutive events that fall on the same Julian day
		for (int i = 0; i < len; i++) {
			event = (BirthdayEvent) sectionItems.get(i);
			if (i == 0) {
				events = new ArrayList<BirthdayEvent>();
				listOfEventsList.add(events);
			} else {
				if (event.julianDay != prevEvent.julianDay) {
					events = new ArrayList<BirthdayEvent>();
					listOfEventsList.add(events);
				}
			}
			events.add(event);
			prevEvent = event;
		}

		String[] titles = new String[listOfEventsList.size()];
		int[] counts = new int[listOfEventsList.size()];
		int titleCount = titles.length;
		String timezone = Time.getCurrentTimezone();
		Time time = new Time(timezone);
		time.setToNow();
		StringBuilder sb = new StringBuilder();
		// Short month and day in the default locale, for example "Mar 5".
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d",
				Locale.getDefault());
		Date date = new Date();
		for (int i = 0; i < titleCount; i++) {
			events = listOfEventsList.get(i);
			// The title comes from the section's first event, since all events in a section share
			// its Julian day.
			time.setJulianDay(events.get(0).julianDay);
			sb.setLength(0);
			date.setTime(DateTimeUtils.timeToMillis(time, timezone));
			sb.append(dateFormat.format(date));
			int firstIndex = sb.indexOf(" ");
			// Swaps the first space for a line break, so "Mar 5" becomes "Mar\n5" for a two-line
			// section header.
			sb.replace(firstIndex, firstIndex + 1, "\n");
			titles[i] = sb.toString();

			// Counts line up with titles index by index; the adapter uses them to split the cursor
			// rows into sections.
			counts[i] = events.size();
		}

		adapter.sectionCount = titles.length;
		// Setting the adapter again scrolls to the top: a reload keeps the current position.
		if (listState == null) {
			// Kept only when no restored state is waiting, so a restored position from recreation
			// wins on the first bind.
			listState = listView.onSaveInstanceState();
		}
		listView.setAdapter(adapter);
		adapter.setSections(titles, counts);
		adapter.setCursor(0, cursor);

		// Saved scroll state (the restored one on the first bind after restore, else the one
		// kept above) is applied once, then cleared.
		restoreListState();
	}
	
	private boolean canLoadImages() {
 		// Always true here, so every canLoadImages branch runs.
 		return true;
    }

	protected void initPhotoLoader(Context context) {
		if (canLoadImages()) {
			// Create the image loader
			if (context != null) {
				if (contactPhotoLoader == null) {
					// Obtained once per fragment and reused on later calls.
					contactPhotoLoader = ContactPhotoManager.getInstance(context);
				}
				
				if (listView != null) {
					listView.setOnScrollListener(this);
				}
				if (adapter != null) {
					adapter.setPhotoLoader(contactPhotoLoader);
				}
			}
		}
	}

	private ContactPhotoManager contactPhotoLoader;

	private void readPhotoIds(Cursor cursor) {
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String contactId = cursor.getString(0);
				long photoId = cursor.getLong(1);
				photoIdMap.put(contactId, photoId);
			}
			// Closed after reading, as this fragment owns the cursor from its query.
			cursor.close();
		}
		// Also without a cursor (the contacts permission refused), so the birthdays still load.
		queryBirthdays();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			// Photo loading pauses during a fling and resumes on any other scroll state.
			contactPhotoLoader.pause();
		} else {
			if (canLoadImages()) {
				contactPhotoLoader.resume();
			}
		}
	}

	private static long getPhotoId(String contactId) {
		// A contact with no stored photo id gives -1, for example one without a photo or a
		// birthday with no contact.
		return photoIdMap.get(contactId) != null ? photoIdMap.get(contactId)
				.longValue() : -1L;
	}

	private Cursor toCursor(List<SectionItem> sectionItems) {

		// The row values below must follow the order of detailColumns, because each value lands in
		// the column at its index.
		MatrixCursor cursor = new MatrixCursor(BirthdaysContract.detailColumns);
		int len = sectionItems.size();

		birthdaysByPosition.clear();

		for (int i = 0; i < len; i++) {
			BirthdayEvent event = (BirthdayEvent) sectionItems.get(i);
			// Filled from the photo map before the row is written, so the cursor's last column
			// holds it.
			event.photoId = getPhotoId(event.contactsId);
			cursor.addRow(new Object[] { event.id, event.name,
					event.dateOfBirth, event.isLunarYear, event.monthAndDate,
					event.hasYear, event.type, event.showRecent,
					event.contactsId, event.facebookId, event.email, event.phoneNumber,
					event.address, event.message, event.creationTime,
					event.updateTime, event.icon,
					event.photoUri, event.displayColor, event.visible, event.isFavorite,
					event.userEdited, event.koreanConsonants, event.photoId });

			birthdaysByPosition.put(i, event);
		}

		return cursor;
	}

	/** Reads the contacts' photo ids, then starts the birthday query. */
	static class ContactPhotoQuery extends AsyncQueryHandler {
		private final BirthdaysListFragment fragment;

		ContactPhotoQuery(ContentResolver resolver, BirthdaysListFragment fragment) {
			super(resolver);
			this.fragment = fragment;
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// AsyncQueryHandler delivers this on the thread that created the handler, here the UI
			// thread; readPhotoIds handles a null cursor.
			fragment.readPhotoIds(cursor);
		}
	}

	/**
	 * Reads the birthdays and binds them, sorted by their next birthday when the list groups by
	 * coming birthdays (the provider gives them by name).
	 */
	static class BirthdayQueryHandler extends AsyncQueryHandler {
		private final BirthdaysListFragment fragment;
		private final boolean sortByNextBirthday;

		BirthdayQueryHandler(ContentResolver resolver, BirthdaysListFragment fragment,
				boolean sortByNextBirthday) {
			super(resolver);
			this.fragment = fragment;
			this.sortByNextBirthday = sortByNextBirthday;
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// readContacts may return null; bindBirthdays then shows an empty list.
			List<SectionItem> birthdays = BirthdayUtils.readContacts(cursor);
			if (sortByNextBirthday && birthdays != null) {
				Collections.sort(birthdays, new Comparator<SectionItem>() {
					@Override
					public int compare(SectionItem a, SectionItem b) {
						// Ascending Julian day, so the soonest birthday comes first and equal days
						// end up next to each other for grouping.
						return ((BirthdayEvent) a).julianDay - ((BirthdayEvent) b).julianDay;
					}
				});
			}
			fragment.bindBirthdays(birthdays);
		}
	}
}
