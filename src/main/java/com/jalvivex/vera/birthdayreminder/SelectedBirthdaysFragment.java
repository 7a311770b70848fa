package com.jalvivex.vera.birthdayreminder;

import android.app.Fragment;
import android.content.AsyncQueryHandler;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

import java.util.List;

/**
 * A list of the birthdays the "WHERE" argument selects, by name, read again each time it shows
 * so that changes made elsewhere appear.
 */
abstract class SelectedBirthdaysFragment extends Fragment {

	private final int layout;
	ListView listView;

	SelectedBirthdaysFragment(int layout) {
		this.layout = layout;
	}

	/** Shows the birthdays read; null when there are none. */
	abstract void bind(List<BirthdayEvent> birthdays);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(android.R.id.list);
	}

	@Override
	public void onResume() {
		super.onResume();
		String where = getArguments() != null ? getArguments().getString("WHERE") : null;
		new AsyncQueryHandler(getActivity().getContentResolver()) {
			@Override
			protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
				List<BirthdayEvent> birthdays = BirthdayUtils.readBirthdayList(cursor);
				if (getActivity() != null) {
					bind(birthdays);
				}
			}
		}.startQuery(0, null, BirthdaysContract.birthdaysUri, BirthdaysContract.detailColumns,
				where, null, "NAME COLLATE NOCASE");
	}
}
