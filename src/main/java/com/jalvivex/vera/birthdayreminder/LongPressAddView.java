/*
 * Content for an add dialog. It inflates a layout with a text field and a sticker image and picks
 * a random icon index when created. Tapping the sticker opens an IconPickerDialog with this view
 * as its listener, and onStickerSelected shows the picked icon. The choice is kept as a decimal
 * string index into BirthdayUtils.iconIds and read back through getIcon.
 */
package com.jalvivex.vera.birthdayreminder;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.calendar.CalendarUtils;
import com.squareup.picasso.Picasso;

public class LongPressAddView extends LinearLayout implements StickerSelectionListener {
	private int layoutId = -1;
	SharedPreferences prefs = null;
	private LinearLayout contentView = null;
	private ImageView stickerView = null;
	private EditText contentEdit = null;
	private String icon;
	private Dialog dialog = null;
	
	public LongPressAddView(Context context) {
		super(context);
		// Must be set before init, which inflates this id.
		layoutId = R.layout.longpress_birthday_add;
		init();
	}
	
	public void setDialog(Dialog d) {
		dialog = d;
	}
	
	protected void init() {
		prefs = CalendarUtils.getPrefs(getContext());
		setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (LinearLayout) inflater.inflate(layoutId, null);
		addView(contentView);
		
		bindViews();
		setupListeners();
	}
	
	protected void bindViews() {
		contentEdit = (EditText) contentView.findViewById(ViewIds.content);
		stickerView = (ImageView) contentView.findViewById(ViewIds.sticker);
		boolean stickers = CalendarUtils.getPrefs(getContext()).getBoolean(
				"preferences_enable_stickers", false);
		// With stickers off the image is hidden, but a random icon is still chosen, loaded and
		// returned by getIcon.
		if (!stickers)
			stickerView.setVisibility(View.GONE);
		int iconIndex = BirthdayUtils.randomType();
		icon = String.valueOf(iconIndex);
		Picasso.with(getContext())
				.load(BirthdayUtils.iconIds[iconIndex]).into(stickerView);
	}
	
	protected void setupListeners() {
		stickerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IconPickerDialog picker = new IconPickerDialog(LongPressAddView.this);
				// The context must be an AppCompatActivity, or this cast fails on the first tap.
				FragmentManager fm = ((AppCompatActivity)getContext())
				.getSupportFragmentManager();
				picker.show(fm, "tag");
			}
		});
	}
	
	@Override
	public void onStickerSelected(String text) {
		int iconIndex = 0;
		// A null text shows icon 0 but stores null as the icon. A non-null text must parse as an
		// integer within the bounds of iconIds.
		if (text != null)
			iconIndex = Integer.parseInt(text);
		else
			iconIndex = 0;
		this.icon = text;
		Picasso.with(getContext())
				.load(BirthdayUtils.iconIds[iconIndex]).into(stickerView);
	}
	
	public String getIcon() {
		return icon;
	}
}
