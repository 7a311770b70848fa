/*
 * Lists the people handed to bind in sections by initial, with a header pinned at the top of the
 * list. bind relies on the adapter made in onActivityCreated, so it must not run before that. Each
 * row shows a photo and a name, plus a button that is hidden when the person has neither a phone
 * number nor an e-mail address.
 */
package com.jalvivex.vera.birthdayreminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.common.ContactPhotoManager;
import com.jalvivex.vera.adapter.SectionItem;
import com.jalvivex.vera.adapter.SectionKeyProvider;
import com.jalvivex.vera.adapter.SectionedAdapter;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.controls.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The people the "WHERE" argument selects (those without a birth date), in sections by initial
 * under a pinned header. Tapping one opens the editor for it; its button asks for the birthday by
 * message, else by e-mail.
 */
public class AcquaintancesListFragment extends SelectedBirthdaysFragment {

	/** The Korean initial consonant when the name has one, else the name's first letter. */
	static final SectionKeyProvider INITIALS = new SectionKeyProvider() {
		@Override
		public String getSectionKey(Object item) {
			BirthdayEvent event = (BirthdayEvent) item;
			// Falls back to the name when the consonants are null or empty. For example, name
			// "anna" with no consonants gives key "A".
			String source = TextUtils.isEmpty(event.koreanConsonants) ? event.name
					: event.koreanConsonants;
			// "#" covers the case where both the consonants and the name are null or empty.
			// substring(0, 1) takes a single UTF-16 unit.
			return TextUtils.isEmpty(source) ? "#" : source.substring(0, 1).toUpperCase();
		}

		@Override
		public boolean isSameSection(Object item1, Object item2) {
			// Two items share a section exactly when their keys are equal. Because keys are
			// upper-cased, "anna" and "Alex" both fall under "A".
			return getSectionKey(item1).equals(getSectionKey(item2));
		}
	};

	private AcquaintanceAdapter adapter;

	public AcquaintancesListFragment() {
		super(R.layout.acquaintances_list);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new AcquaintanceAdapter(getActivity());
		listView.setAdapter(adapter);
		((PinnedHeaderListView) listView).setPinnedHeaderView(LayoutInflater.from(getActivity())
				.inflate(R.layout.item_header, listView, false));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BirthdayEvent event = (BirthdayEvent) adapter.getItemAt(position);
				Intent intent = new Intent(getActivity(), EditBirthdayActivity.class);
				// The editor receives the clicked person's id under the "_id" extra.
				intent.putExtra("_id", event.id);
				startActivity(intent);
			}
		});
	}

	/** A person given a date leaves the list when it shows again. */
	@Override
	void bind(List<BirthdayEvent> people) {
		// A null result is passed on as null. Otherwise the list is copied into a new ArrayList,
		// which compiles only because BirthdayEvent is a SectionItem.
		adapter.updateSections(people == null ? null : new ArrayList<SectionItem>(people), 0);
	}

	static class AcquaintanceAdapter extends SectionedAdapter {
		private final ContactPhotoManager photoLoader;

		AcquaintanceAdapter(Context context) {
			// Built empty: each query's list is then a new one, which updateSections takes.
			super(context, new ArrayList<SectionItem>(), INITIALS, 0, 0);
			photoLoader = ContactPhotoManager.getInstance(context);
		}

		@Override
		public View createView(int position, View v, ViewGroup parent) {
			if (v == null) {
				v = inflater.inflate(R.layout.acquaintance_item, parent, false);
			}
			final BirthdayEvent event = (BirthdayEvent) getItemAt(position);
			((TextView) v.findViewById(R.id.name)).setText(event.name);
			photoLoader.loadPhoto((ImageView) v.findViewById(R.id.photo), event, true);
			View ask = v.findViewById(R.id.ask_birthday);
			// Hiding the button when there is no phone and no e-mail means onClick never runs with
			// neither. When both exist, the message path wins.
			ask.setVisibility(event.hasPhoneNumber() || event.hasEmail() ? View.VISIBLE : View.GONE);
			// A new listener is set on each bind and captures this row's event, so a recycled view
			// never acts for the person it showed before.
			ask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (event.hasPhoneNumber()) {
						BirthdayUtils.sendSms(getContext(), event.phoneNumber, null, false);
					} else {
						BirthdayUtils.sendEmail(getContext(), event.email, null, false);
					}
				}
			});
			return v;
		}
	}
}
