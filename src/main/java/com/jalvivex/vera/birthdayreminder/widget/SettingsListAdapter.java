/*
 * Shows an array of setting labels in a list; for non-premium users, rows past index 3 show the
 * label at the index stored as the parent view's tag instead of their own.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SettingsListAdapter<T> extends ArrayAdapter<String> {

	final CalendarWidgetSettingsActivity activity;

	public SettingsListAdapter(CalendarWidgetSettingsActivity activity,
			Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);

		this.activity = activity;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions past the end clamp to the last item, and the tag index is clamped the same
		// way: with 6 items, 9 becomes 5.
		int pos = position > getCount() - 1 ? getCount() - 1 : position;
		View result = super.getView(pos, convertView, parent);

		if (!activity.isPremium) {

			if (pos > 3 && parent != null && parent.getTag() != null) {

				int i = (Integer) parent.getTag();
				i = i > getCount() - 1 ? getCount() - 1 : i;

				((TextView) result).setText(getItem(i));

			}

		}

		return result;
	}
}
