/*
 * Feeds a ListView from a cursor, but takes each row's BirthdayEvent from
 * BirthdaysListFragment.birthdaysByPosition, so that store and the cursor must agree row for row.
 * setSections turns per-section counts into first-row positions. The SectionIndexer methods and
 * getView's header both use those positions. sectionCount is a public field that setSections does
 * not touch. The section lookups trust it, so it must not exceed the number of sections last set.
 */
package com.jalvivex.vera.birthdayreminder;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.contacts.common.ContactPhotoManager;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;

/**
 * Rows of the upcoming birthdays (cursor of BirthdaysContract.detailColumns; each row's birthday
 * is the one BirthdaysListFragment.birthdaysByPosition keeps), split into sections of consecutive
 * rows. Each section's title shows above its first row and in the fast scroller.
 * A row shows the photo (the chosen photo, the contact's by PHOTO_ID, the Facebook picture, else a
 * letter tile), the name, the date with the age it brings, and the days left.
 */
public class BirthdayAdapter extends BaseAdapter implements SectionIndexer {

	public int sectionCount = 0;

	private final Context context;
	private final LayoutInflater inflater;
	private Cursor cursor;
	private String[] titles = new String[0];
	/** First row of each section. */
	private int[] positions = new int[0];
	private ContactPhotoManager photoLoader;
	private boolean showIfEmpty;

	public BirthdayAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Configures the list's one partition: whether it counts as not empty with no rows, and
	 * whether it has a header row of its own (the section titles are in the rows).
	 */
	public void configure(boolean showIfEmpty, boolean hasHeader) {
		this.showIfEmpty = showIfEmpty;
	}

	/** Section titles, and the number of rows of each, in row order. */
	public void setSections(String[] titles, int[] counts) {
		this.titles = titles;
		// Example: counts {2, 3, 1} give positions {0, 2, 5}.
		positions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			positions[i] = position;
			position += counts[i];
		}
		notifyDataSetChanged();
	}

	public void setCursor(int partition, Cursor cursor) {
		// Closes only the cursor being replaced. Passing the same cursor again keeps it open, and
		// a null cursor gives a count of zero.
		if (this.cursor != null && this.cursor != cursor) {
			this.cursor.close();
		}
		this.cursor = cursor;
		notifyDataSetChanged();
	}

	public void setPhotoLoader(ContactPhotoManager photoLoader) {
		this.photoLoader = photoLoader;
	}

	@Override
	public int getCount() {
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public boolean isEmpty() {
		// With showIfEmpty set, the adapter never reports empty. Otherwise it is empty when
		// getCount is zero.
		return !showIfEmpty && super.isEmpty();
	}

	/** The cursor, moved to the row. */
	@Override
	public Object getItem(int position) {
		// Returns the one shared cursor moved to this row, so callers must read from it before
		// anything moves it again. An out-of-range position gives null.
		return cursor != null && cursor.moveToPosition(position) ? cursor : null;
	}

	@Override
	public long getItemId(int position) {
		// The cursor must have a column named "_ID", or getColumnIndexOrThrow throws
		// IllegalArgumentException. With no cursor or no such row, the result is 0.
		return cursor != null && cursor.moveToPosition(position)
				? cursor.getLong(cursor.getColumnIndexOrThrow("_ID")) : 0;
	}

	@Override
	public Object[] getSections() {
		return titles;
	}

	@Override
	public int getPositionForSection(int section) {
		if (sectionCount == 0) {
			return 0;
		}
		// Clamps the section into 0..sectionCount-1. With positions {0, 2, 5} and sectionCount 3,
		// section 7 gives 5 and section -1 gives 0.
		return positions[Math.max(0, Math.min(section, sectionCount - 1))];
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = 0;
		// Scans forward for the last section starting at or before the position. With {0, 2, 5},
		// position 4 stops at section 1 because positions[2] = 5 is greater than 4.
		while (section + 1 < sectionCount && positions[section + 1] <= position) {
			section++;
		}
		return section;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: inflater.inflate(R.layout.birthday_list_item, parent, false);
		// The store must hold an event for every position the cursor has.
		BirthdayEvent event = BirthdaysListFragment.birthdaysByPosition.get(position);

		int section = getSectionForPosition(position);
		TextView header = (TextView) view.findViewById(ViewIds.item_header);
		// The title shows only on a section's first row. The else branch hides it again on
		// recycled views.
		if (sectionCount > 0 && positions[section] == position) {
			header.setText(titles[section]);
			header.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.GONE);
		}

		((TextView) view.findViewById(R.id.name)).setText(event.name);

		String dateText = formatDate(context, event);
		// A null age leaves just the date.
		String age = event.refreshAge();
		((TextView) view.findViewById(R.id.date)).setText(age == null ? dateText
				: context.getString(R.string.birthday_date_and_age, dateText, age));

		int days = event.getDaysUntilBirthday();
		((TextView) view.findViewById(R.id.days_left)).setText(days == 0
				? context.getString(R.string.birthday_today)
				: context.getString(R.string.birthday_days_left, days));

		// setPhotoLoader must be called before the first row is drawn.
		photoLoader.loadPhoto((ImageView) view.findViewById(R.id.photo), event, true);
		return view;
	}

	/** The date of birth as stored, with its year when it has one. */
	static String formatDate(Context context, BirthdayEvent event) {
		Time date = new Time();
		// dateOfBirth must be in a form Time.parse accepts.
		date.parse(event.dateOfBirth);
		// Without a year the date is put in a leap year, so that February 29 stays.
		if (!event.hasYear()) {
			date.year = 2000;
		}
		// normalize(true) ignores daylight saving when turning the date into milliseconds. The
		// year appears in the text only when the birthday has one.
		return DateUtils.formatDateTime(context, date.normalize(true),
				DateUtils.FORMAT_SHOW_DATE | (event.hasYear() ? DateUtils.FORMAT_SHOW_YEAR
						: DateUtils.FORMAT_NO_YEAR));
	}
}
