/*
 * Shows the selected birthdays as cards, using an ArrayAdapter made fresh on each bind. Whether
 * the wish buttons show comes from the fragment's "type" argument, read when each adapter is
 * built. One listener per card handles all four buttons by the id of the view clicked. bind uses
 * the photo loader made in onActivityCreated, so it must run after that.
 */
package com.jalvivex.vera.birthdayreminder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.common.ContactPhotoManager;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A card for each birthday the "WHERE" argument selects. Cards of the "recent" type offer the wish
 * actions the birthday allows: a message or a call to its phone, an e-mail, a Facebook message.
 */
public class BirthdayCardFragment extends SelectedBirthdaysFragment {

	private ContactPhotoManager photoLoader;

	public BirthdayCardFragment() {
		super(R.layout.birthday_cards);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		photoLoader = ContactPhotoManager.getInstance(getActivity());
	}

	@Override
	void bind(List<BirthdayEvent> birthdays) {
		// A null result becomes an empty list, so the adapter always has a list to count.
		listView.setAdapter(new CardAdapter(birthdays != null ? birthdays
				: new ArrayList<BirthdayEvent>()));
	}

	private class CardAdapter extends ArrayAdapter<BirthdayEvent> {
		/**
		 * This is read when the adapter is built. With no arguments, or any type other than
		 * "recent", the buttons stay hidden.
		 */
		private final boolean wishes = getArguments() != null
				&& "recent".equals(getArguments().getString("type"));

		CardAdapter(List<BirthdayEvent> birthdays) {
			// A resource of 0 is enough here because getView inflates the card itself.
			super(getActivity(), 0, birthdays);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.birthday_card_item,
						parent, false);
			}
			final BirthdayEvent event = getItem(position);
			((TextView) view.findViewById(R.id.name)).setText(event.name);
			((TextView) view.findViewById(R.id.date)).setText(
					BirthdayAdapter.formatDate(getContext(), event));
			photoLoader.loadPhoto((ImageView) view.findViewById(R.id.photo), event, true);

			View.OnClickListener wish = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any id other than message, e-mail or Facebook dials. Only wish_call reaches
					// that branch, since just these four buttons get this listener.
					int id = v.getId();
					if (id == R.id.wish_message) {
						BirthdayUtils.sendSms(getActivity(), event.phoneNumber, event.message, true);
					} else if (id == R.id.wish_email) {
						BirthdayUtils.sendEmail(getActivity(), event.email, event.message, true);
					} else if (id == R.id.wish_facebook) {
						BirthdayUtils.openFacebookMessage(getActivity(), event.facebookId);
					} else {
						BirthdayUtils.dialPhone(getActivity(), event.phoneNumber);
					}
				}
			};
			// When wishes is false the whole group is hidden, but each button's visibility is
			// still set below.
			view.findViewById(R.id.wish_actions).setVisibility(wishes ? View.VISIBLE : View.GONE);
			showAction(view, R.id.wish_message, event.hasPhoneNumber(), wish);
			showAction(view, R.id.wish_email, event.hasEmail(), wish);
			showAction(view, R.id.wish_facebook, event.hasFacebookId(), wish);
			showAction(view, R.id.wish_call, event.hasPhoneNumber(), wish);
			return view;
		}

		private void showAction(View card, int id, boolean available, View.OnClickListener wish) {
			View action = card.findViewById(id);
			// Visibility is set on every bind because card views are recycled. A hidden button
			// still gets the listener.
			action.setVisibility(available ? View.VISIBLE : View.GONE);
			action.setOnClickListener(wish);
		}
	}
}
