/*
 * Edits one reminder as a row of two spinners. Method position 0 means a number of minutes chosen
 * in minuteSpinner. Position 1 means a time of day set with timeButton and a time picker. init
 * loads the lists, inflates the row and then attaches listeners, in that order, because the
 * spinners need the lists and the listeners need the views. setReminder fills the row from a
 * ReminderOptions, and getReminder builds one from the selected method and its minutes. The last
 * minute item opens a custom-value dialog, gated on the ad-free purchase.
 */
package com.jalvivex.vera.birthdayreminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.android.calendar.ReminderUtils;
import com.jalvivex.vera.birthdayreminder.model.ReminderOptions;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class ReminderSettingView extends LinearLayout {
	LayoutInflater inflater = null;
	Spinner methodSpinner = null;
	Spinner minuteSpinner = null;
	TextView timeButton = null;
	ImageButton removeButton = null;
	TimePickerDialog timePickerDialog;
	private SharedPreferences prefs = null;

	/**
	 * Parallel lists: minuteLabels at index i names minuteValues at index i, and spinner positions
	 * index both, so any insertion must go into both.
	 */
	ArrayList<Integer> minuteValues;
	ArrayList<String> minuteLabels;
	private ArrayList<String> methodLabels;

	public ReminderSettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	/**
	 * The context must be an Activity, because setView and minuteListSelect cast it.
	 */
	public ReminderSettingView(Context context) {
		this(context, null, 0);
	}

	protected void init(Context context) {
		prefs = CalendarUtils.getPrefs(context);
		loadLists(context);
		setView(context);
		setListeners();
	}

	protected void loadLists(Context context) {
		Resources r = context.getResources();
		minuteValues = getIntegerList(r,
				R.array.reminder_minutes_values);
		minuteLabels = getStringList(r,
				R.array.reminder_minutes_labels);

		methodLabels = getStringList(r,
				R.array.reminder_methods_labels);
		
		// Add the default reminder value if it is not there
		int defaultReminder = PreferenceHelper.getReminderMinutes(context);
		ReminderUtils.addMinutesToList(context, minuteValues,
				minuteLabels, defaultReminder);
		
		// Append a "custom" item to this list
		minuteValues.add(Integer.MAX_VALUE);
		// Paired with the Integer.MAX_VALUE value; isCustomPosition finds this pair only while it
		// stays last.
		minuteLabels.add(getCustomString());
	}
	
	protected String getCustomString() {
		String customPlaceholder = getContext().getResources().getString(StringResourceIds.custom);
		// Grab just the text before any parentheses
		int parenLocation = customPlaceholder.indexOf("(");
		String custom = "Custom";
		// Example: a resource of "Custom (x)" yields "Custom " with its trailing space. With no
		// parenthesis the literal "Custom" is used instead of the resource.
		if (parenLocation != -1) {
			custom = customPlaceholder.substring(0, parenLocation);
		}
		return custom;
	}

	protected void setView(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reminderItem = inflater.inflate(
				R.layout.edit_reminder_item, null);
		methodSpinner = (Spinner) reminderItem
				.findViewById(ViewIds.reminder_method_value);
		methodSpinner.setTag(Integer.valueOf(0));
		minuteSpinner = (Spinner) reminderItem
				.findViewById(ViewIds.reminder_minutes_value);
		// Spinner tags hold the last accepted position; minuteListSelect uses this one to undo a
		// custom pick.
		minuteSpinner.setTag(Integer.valueOf(0));
		// Its tag holds the time of day in minutes past midnight. It stays null until time mode is
		// first selected or setReminder sets it.
		timeButton = (TextView) reminderItem
				.findViewById(ViewIds.reminder_time_button);
		removeButton = (ImageButton) reminderItem
				.findViewById(ViewIds.reminder_remove);
		removeButton.setVisibility(View.GONE);
		setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(reminderItem);
		BirthdayUtils.setupSpinner((Activity) context, methodSpinner,
				methodLabels);
		BirthdayUtils.setupReminderSpinner((Activity) context,
				minuteSpinner, minuteLabels, minuteValues);
	}

	protected void setListeners() {
		methodSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, final int position, long id) {
						final TextView button = timeButton;

						// only set the time if necessary
						if (position == 1) {
							// set to visible
							button.setVisibility(View.VISIBLE);

							final Time time = new Time();
							time.setToNow();
							// By default, notify at 9am
							time.hour = 9;
							time.second = 0;
							time.minute = 0;

							// Example: a tag of 570 shows 9:30; with no tag the 9:00 default is
							// kept.
							if (button.getTag() != null) {
								int minutePastMidnight = (Integer) button
										.getTag();

								int hour = minutePastMidnight / 60;
								int minute = minutePastMidnight % 60;

								time.hour = hour;
								time.minute = minute;
							}

							// show the selected time
							String date = DateUtils.formatDateTime(
									getContext(), time.toMillis(true),
									DateUtils.FORMAT_SHOW_TIME);
							
							// Writing the tag back stores the default 9:00 as 540, so getReminder
							// has a value even without a tap.
							button.setTag(time.hour * 60 + time.minute);
							button.setText(date);
							minuteSpinner.setVisibility(View.GONE);
							// The picker's callback updates the time it was made with: a new
							// time gets a new picker.
							timePickerDialog = null;

							// set the time
							button.setOnClickListener(new OnClickListener() {
								// Each switch to time mode installs a new listener, so clicks use
								// the newest time object.
								public void onClick(View v) {
									// The dialog is created once for this time. Later clicks only
									// reset its hour and minute.
									if (timePickerDialog == null) {
										timePickerDialog = TimePickerDialog.newInstance(
												new TimePickerDialog.OnTimeSetListener() {
													@Override
													public void onTimeSet(
															RadialPickerLayout view,
															int hourOfDay,
															int minute) {
														time.hour = hourOfDay;
														time.minute = minute;

														String date = DateUtils
																.formatDateTime(
																		getContext(),
																		time.toMillis(true),
																		DateUtils.FORMAT_SHOW_TIME);

														int minutePastMidnight = time.hour
																* 60
																+ time.minute;

														button.setTag(minutePastMidnight);
														button.setText(date);
													}
												}, time.hour, time.minute,
												false);
									} else
										timePickerDialog.setStartTime(time.hour,
												time.minute);
									android.app.FragmentManager fm = ((Activity) v
											.getContext()).getFragmentManager();
									// Running pending transactions first lets isAdded see a show
									// that is still queued, so a second quick tap does not add the
									// dialog twice.
									fm.executePendingTransactions();
									if (timePickerDialog != null
											&& !timePickerDialog.isAdded())
										timePickerDialog.show(fm,
												"timePickerDialogFragment");
								}
							});

							minuteSpinner.setVisibility(View.GONE);
						} else {
							// Going back to minutes hides the time button but keeps its tag.
							button.setVisibility(View.GONE);
							minuteSpinner.setVisibility(View.VISIBLE);
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		minuteSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						minuteListSelect(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}});
	}

	protected void minuteListSelect(int position) {
		// Both the purchase prompt and the dialog are built on this Activity.
		final Activity context = (Activity) getContext();
		if (isCustomPosition(position)) {
			// Without the purchase the prompt is shown and the spinner goes back to the tag's index.
			if (!CalendarUtils.isAdFreePurchased(getContext())) {
				PremiumUpgradeManager.promptForUpgrade(context, true, StringResourceIds.want_to_upgrade);
				minuteSpinner.setSelection((Integer) minuteSpinner.getTag());
				return;
			}
			final CustomReminderView view;
			final int defaultReminder;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(StringResourceIds.preferences_default_reminder_dialog);
			// Setup
			view = new CustomReminderView(context);
			// Read once when the dialog is built and applied in onShow; it is 10 when the
			// preference is unset.
			defaultReminder = getDefaultReminder();
			builder.setView(view);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int minutes = view.getCustomReminder().getMinutes();
					// Adds the chosen minutes if absent, then points tag and selection at their
					// index before the dialog closes, so the dismiss listener keeps the new
					// choice.
					ReminderUtils.addMinutesToList(context,
							minuteValues, minuteLabels, minutes);
					int minuteIndex = minuteValues.indexOf(minutes);
					minuteSpinner.setTag(Integer.valueOf(minuteIndex));
					minuteSpinner.setSelection(minuteIndex);
					((ArrayAdapter<String>)minuteSpinner.getAdapter()).notifyDataSetChanged();
				}
			});
			
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			AlertDialog dialog = builder.create();
			// Cancelled, the spinner goes back to the tag's index; after OK the tag is the new one.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					minuteSpinner.setSelection((Integer) minuteSpinner.getTag());
				}
			});

			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				
				@Override
				public void onShow(DialogInterface dialog) {
					view.setValue(defaultReminder);
					view.refresh();
				}
			});
			
			dialog.show();
			view.setAlertDialog(dialog);
			
			// Can't disable default buttons until after they have been created
			Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			okButton.setEnabled(false);
		} else {
			// A plain choice becomes the position that later custom picks revert to.
			minuteSpinner.setTag(Integer.valueOf(position));
		}
	}

	
	protected int getDefaultReminder() {
		return prefs.getInt(
				"preferences_default_reminder", 10);
	}

	/**
	 * True only for the last index, where loadLists put the custom item.
	 */
	protected boolean isCustomPosition(int minuteValuePosition) { 
		return minuteValuePosition == minuteLabels.size() - 1;
	}
	
	private static ArrayList<Integer> getIntegerList(Resources r, int resId) {
		// Boxes the resource integers in order into a list that can grow with added values.
		int[] values = r.getIntArray(resId);
		int len = values.length;
		ArrayList<Integer> list = new ArrayList<Integer>(len);

		for (int i = 0; i < len; ++i) {
			list.add(Integer.valueOf(values[i]));
		}
		return list;
	}
	
	public void setReminder(ReminderOptions reminder) {
		// Method 0 selects the matching minute entry and adds it to both lists when missing. Any
		// other method stores the minutes as the time button's tag, which the method listener
		// shows when time mode is selected.
		int method = reminder.getMethod();
		// Set spinner values
		methodSpinner.setSelection(reminder.getMethod());
		if (method == 0) {
			int minute = reminder.getMinutes();
			
			int minuteIndex = minuteValues.indexOf(minute);
			
			if (minuteIndex == -1) {
				ReminderUtils.addMinutesToList(getContext(), minuteValues,
						minuteLabels, minute);
				minuteIndex = minuteValues.indexOf(minute);
			}
			
			// Set the minute value
			minuteSpinner.setSelection(minuteIndex);
			
		} else {
			timeButton.setTag(reminder.getMinutes());
		}
	}
	
	public ReminderOptions getReminder()
	{
		ReminderOptions reminder = new ReminderOptions();
		// The spinner position is stored as the method, so method values and spinner positions
		// must match.
		int selection = methodSpinner.getSelectedItemPosition();
		reminder.setMethod(selection);
		reminder.setMinutes(getMinutesForPosition(selection));
		
		return reminder;
	}
	
	private int getMinutesForPosition(int position) {
		int minutes = 0;
		if (position == 0) {
			int valueIndex = minuteSpinner.getSelectedItemPosition();
			minutes = minuteValues.get(valueIndex);
			
		} else {
			// Requires a tag on timeButton; unboxing a null tag throws NullPointerException.
			minutes = (Integer) timeButton.getTag();
		}
		
		return minutes;
	}

	private static ArrayList<String> getStringList(Resources r, int resId) {
		String[] strings = r.getStringArray(resId);
		// Copied into an ArrayList because the fixed-size Arrays.asList view would reject the add
		// calls in loadLists.
		return new ArrayList<String>(Arrays.asList(strings));
	}

}
