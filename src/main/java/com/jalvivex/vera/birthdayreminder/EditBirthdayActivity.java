/*
 * Edits one birthday record and its reminders. loadBirthday either starts an asynchronous query
 * for the record named by the "_id" extra or builds a new record from intent extras, and
 * bindBirthday copies the record into the name, date, lunar, description, photo and sticker views.
 * Each reminder is a row of spinners. All rows share the reminderMinuteValues and
 * reminderMinuteLabels lists, so inserting a value shifts the indexes in every row. When the
 * activity finishes without cancel, onPause collects the input and writes it through
 * BirthdayBatchWriter. For a linked contact it then copies date, photo and name changes into the
 * contacts provider. Saving compares against the originalBirthday snapshot, which only
 * bindBirthday sets, so a bind must happen before the activity finishes.
 */
package com.jalvivex.vera.birthdayreminder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.calendar.BatchApplier;
import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.android.calendar.ReminderUtils;
import com.android.contacts.common.ContactPhotoManager;
import com.android.contacts.common.DefaultImageRequest;
import com.android.contacts.datepicker.DatePicker;
import com.jalvivex.vera.birthdayreminder.data.BirthdayBatchWriter;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.model.ReminderEntry;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;
import com.jalvivex.vera.birthdayreminder.provider.RemindersContract;
import com.jalvivex.vera.util.BitmapUtils;
import com.jalvivex.vera.util.DateTimeUtils;
import com.jalvivex.vera.util.DisplayUtils;
import com.jalvivex.vera.util.DocumentPathUtils;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The View.OnClickListener part serves the reminder remove buttons. onClick assumes the clicked
 * view sits directly inside a reminder row, which in turn sits inside the rows container.
 */
public class EditBirthdayActivity extends AppCompatActivity
		implements View.OnClickListener, StickerSelectionListener,
		PremiumStateListener {

	/**
	 * Starts as the "reminders" intent extra, or null when the extra is absent. saveBirthday and
	 * saveToProvider replace it with the reminders read back from the rows. refreshReminders
	 * rebuilds the rows from it.
	 */
	public ArrayList<ReminderEntry> reminders;

	BirthdayEvent birthday = null;
	/**
	 * Set only in bindBirthday as a copy of the bound record. hasChanges, collectInput,
	 * updateBirthdayEvent, saveName and the raw-contact lookups read it without a null check.
	 */
	private BirthdayEvent originalBirthday = null;
	private ImageView profileImage = null;

	TextView birthdayView = null;

	private CheckBox lunarCheckBox = null;
	private EditText nameEdit = null;
	private EditText descriptionEdit = null;
	private ImageView stickerImage = null;
	/**
	 * Holds one layout per visible reminder row, in display order. Its size gates canAddReminder
	 * and hasNoReminders, and its last entry seeds getSelectedReminder.
	 */
	private final ArrayList<LinearLayout> reminderViews = new ArrayList<LinearLayout>(
			0);
	/**
	 * A reminder is supported when its method is 0 or appears in reminderMethodValues. All other
	 * reminders go to unsupportedReminders, which get no row but are appended back into the lists
	 * written on save.
	 */
	public ArrayList<ReminderEntry> supportedReminders = new ArrayList<ReminderEntry>();
	public ArrayList<ReminderEntry> unsupportedReminders = new ArrayList<ReminderEntry>();
	/**
	 * Set when the user adds or removes a row. While it is true, onRemindersLoaded and
	 * refreshReminders leave the rows alone, so a late load cannot wipe the user's edits.
	 * hasChanges also counts it as a change.
	 */
	boolean reminderChanged = false;

	/**
	 * Row cap handed to BirthdayUtils.addReminderRow and updateAddButton. Rows added by
	 * addDefaultReminder and the loaders pass Integer.MAX_VALUE instead.
	 */
	private int reminderLimit = 5;

	View rootView = null;

	ScrollView scrollView = null;
	/**
	 * Closed in onDestroy if it is still open.
	 */
	MatrixCursor cursor = null;

	private SharedPreferences preferences = null;

	private int defaultReminderMinutes;
	private ArrayList<Integer> reminderMethodValues;
	private ArrayList<String> reminderMethodLabels;

	/**
	 * Parallel lists: the label at index i describes the minutes at index i. initReminderOptions
	 * appends Integer.MAX_VALUE with the "Custom" label. ReminderUtils.addMinutesToList can insert
	 * more pairs, which moves later indexes.
	 */
	ArrayList<Integer> reminderMinuteValues;
	ArrayList<String> reminderMinuteLabels;

	/**
	 * Acts only when a row's method adapter has exactly two entries. Position 1 shows the
	 * time-of-day button and hides the minutes spinner. Any other position does the reverse.
	 */
	AdapterView.OnItemSelectedListener reminderMethodListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				final int position, long id) {
			// Show the time button or the minutes spinner
			final LinearLayout parentView = (LinearLayout) parent.getParent();
			final View timeButton = parentView
					.findViewById(ViewIds.reminder_time_button);
			final Spinner minutesSpinner = (Spinner) parentView
					.findViewById(ViewIds.reminder_minutes_value);
			ArrayAdapter<CharSequence> arrayAdapter = (ArrayAdapter<CharSequence>) parent
					.getAdapter();
			if (arrayAdapter.getCount() == 2) {
				if (position == 1) {
					timeButton.setVisibility(View.VISIBLE);

					// The default is 09:00 today. The button's tag, if set, overrides it with a
					// saved minutes-since-midnight value.
					final Time time = new Time();
					time.setToNow();
					time.hour = 9;
					time.second = 0;
					time.minute = 0;
					if (timeButton.getTag() != null) {
						// For example, a tag of 510 gives hour 8 and minute 30.
						int minutes = (Integer) timeButton.getTag();
						int hour = minutes / 60;
						int minute = minutes % 60;
						time.hour = hour;
						time.minute = minute;
					}
					String timeString = DateUtils.formatDateTime(
							getBaseContext(), time.toMillis(true),
							DateUtils.FORMAT_SHOW_TIME);
					// The button tag always holds minutes since midnight, so 09:00 is stored as
					// 540. Other code reads the chosen time from this tag.
					int minutes = time.hour * 60 + time.minute;
					timeButton.setTag(Integer.valueOf(minutes));
					((TextView) timeButton).setText(timeString);
					timeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// One picker dialog is reused across clicks. Each click gives it this
							// row's listener and time, so the time picked goes to this row.
							TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

								@Override
								public void onTimeSet(
										RadialPickerLayout view,
										int hourOfDay, int minute) {
									// This writes into the Time captured by this row. The next
									// open of the picker therefore starts from the last picked
									// time.
									time.hour = hourOfDay;
									time.minute = minute;
									String timeString = DateUtils
											.formatDateTime(
													getBaseContext(),
													time.toMillis(true),
													DateUtils.FORMAT_SHOW_TIME);
									int minutes = time.hour * 60
											+ time.minute;
									timeButton.setTag(Integer
											.valueOf(minutes));
									((TextView) timeButton)
											.setText(timeString);
								}
							};
							// The dialog is created once on first use and kept in
							// timePickerDialog. Later clicks rebind it instead of creating
							// another.
							if (timePickerDialog == null) {
								timePickerDialog = TimePickerDialog.newInstance(timeSetListener,
										time.hour, time.minute, false);
							} else {
								timePickerDialog.setOnTimeSetListener(timeSetListener);
								timePickerDialog.setStartTime(time.hour,
										time.minute);
							}

							FragmentManager manager = ((Activity) v
									.getContext()).getFragmentManager();
							// Pending fragment transactions are flushed so isAdded() reflects a
							// show that was just committed. A second quick tap then does not add
							// the dialog twice.
							manager.executePendingTransactions();
							if (timePickerDialog != null
									&& !timePickerDialog.isAdded()) {
								timePickerDialog.show(manager, "timePickerDialogFragment");
							}
						}
					});
					minutesSpinner.setVisibility(View.GONE);

				} else {
					timeButton.setVisibility(View.GONE);
					minutesSpinner.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing
		}
	};

	/**
	 * One picker shared by every reminder row. See the comment in the row click handler.
	 */
	TimePickerDialog timePickerDialog;

	/**
	 * The spinner's tag holds the last confirmed non-custom position. Choosing the trailing
	 * Integer.MAX_VALUE "Custom" entry either prompts a free user to upgrade or opens a dialog for
	 * a custom value. Cancelling restores the tagged position.
	 */
	AdapterView.OnItemSelectedListener reminderMinuteListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v,
				final int position, long id) {

			final ArrayAdapter<CharSequence> adapter;

			final Spinner spinner;
				adapter = (ArrayAdapter<CharSequence>) parent
						.getAdapter();
				spinner = (Spinner) parent;
			final Integer tag = (Integer) parent.getTag();
			final EditBirthdayActivity activity = EditBirthdayActivity.this;
			if (activity.isCustomMinute(position)) {

				// Free users are sent back to their previous selection after the upgrade prompt.
				if (!CalendarUtils.isAdFreePurchased(activity)) {
					// Do not allow custom reminders for free version.
					PremiumUpgradeManager.promptForUpgrade(activity, true,
							StringResourceIds.want_to_upgrade);
					spinner.setSelection(tag);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle(StringResourceIds.accessibility_reminder_time);
					final CustomReminderView view = new CustomReminderView(
							activity);
					// The custom dialog starts from the minutes at the previously confirmed
					// position.
					view.setValue(activity.reminderMinuteValues
							.get(tag));
					builder.setView(view);
					builder.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									int minutes = view.getCustomReminder()
											.getMinutes();
									// The custom value is merged into the shared minute lists
									// before its index is looked up, so the spinner can select it.
									// The other rows at or after it move on with their values.
									int size = reminderMinuteValues.size();
									ReminderUtils.addMinutesToList(activity,
											reminderMinuteValues,
											reminderMinuteLabels, minutes);
									int index = ReminderUtils.indexOfMinute(
											reminderMinuteValues, minutes);
									for (LinearLayout row : reminderViews) {
										Spinner other = (Spinner) row.findViewById(ViewIds.reminder_minutes_value);
										// The shift applies only when addMinutesToList actually
										// grew the list. For example, if the size goes from 8 to 9
										// and the new value lands at index 3, another row showing
										// index 5 moves to 6 and keeps the same minutes. If the
										// value already existed, the size is unchanged and no row
										// moves.
										if (reminderMinuteValues.size() > size && other != spinner
												&& other.getSelectedItemPosition() >= index) {
											other.setSelection(other.getSelectedItemPosition() + 1);
										}
									}

									if (spinner != null) {
										spinner.setSelection(index);
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
									}
									dialog.dismiss();
								}
							});
					// Cancel, the negative button and back all return the spinner to the tagged
					// position, so the sentinel "Custom" entry never stays selected.
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (spinner != null) {
								spinner.setSelection(tag);
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
						}
					});
					builder.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (spinner != null) {
										spinner.setSelection(tag);
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
									}
								}
							});

					AlertDialog dialog = builder.create();
					// The custom view is refreshed once the dialog is on screen.
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialog) {
							view.refresh();
						}
					});
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							// The scroll is posted so it runs after the layout has settled once
							// the dialog is gone.
							activity.scrollView.post(new Runnable() {
								@Override
								public void run() {
									activity.scrollView
											.fullScroll(View.FOCUS_DOWN);
								}
							});
						}
					});

					// getButton returns the positive button only after show(). The view is
					// therefore handed the dialog, and the button disabled, after this call.
					dialog.show();
					view.setAlertDialog(dialog);
					// Disable the OK button
					Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setEnabled(false);
				}

			} else if (tag == null || tag.intValue() != position) {
				// Records the new non-custom choice as the position to fall back to if a later
				// custom choice is cancelled.
				parent.setTag(position);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing
		}
	};

	/**
	 * Loads the four option lists from resources at most once, since it returns early while all
	 * four are set. It then appends the Integer.MAX_VALUE sentinel and the custom label as the
	 * last minute option, which isCustomMinute detects.
	 */
	private void initReminderOptions() {
		if (reminderMinuteValues == null || reminderMinuteLabels == null
				|| reminderMethodValues == null || reminderMethodLabels == null) {

			Resources r = getResources();

			reminderMinuteValues = readIntList(r,
					R.array.reminder_minutes_values);
			reminderMinuteLabels = readStringList(r,
					R.array.reminder_minutes_labels);

			reminderMethodValues = readIntList(r,
					R.array.reminder_methods_values);
			reminderMethodLabels = readStringList(r,
					R.array.reminder_methods_labels);

			// The sentinel must stay last. getSelectedReminder's size-2 bound relies on that to
			// never suggest it.
			reminderMinuteValues.add(Integer.MAX_VALUE);
			reminderMinuteLabels.add(getCustomLabel());

			if (rootView != null) {
				rootView.invalidate();
			}
		}

	}

	private static ArrayList<Integer> readIntList(Resources r, int id) {
		int[] values = r.getIntArray(id);
		int count = values.length;
		ArrayList<Integer> list = new ArrayList<Integer>(count);
		for (int i = 0; i < count; i++) {
			list.add(values[i]);
		}
		return list;
	}

	/**
	 * The labels are copied into a new ArrayList because Arrays.asList is fixed-size. The later
	 * add of the custom label would throw on it.
	 */
	private static ArrayList<String> readStringList(Resources r, int id) {
		String[] labels = r.getStringArray(id);
		return new ArrayList<String>(Arrays.asList(labels));
	}

	/**
	 * The id is a decimal index into BirthdayUtils.iconIds, and null means index 0. A non-numeric
	 * id makes Integer.parseInt throw NumberFormatException.
	 */
	@Override
	public void onStickerSelected(String id) {
		birthday.icon = id;

		int iconIndex = 0;
		if (birthday.icon != null)
			iconIndex = Integer.parseInt(birthday.icon);
		Picasso.with(EditBirthdayActivity.this).load(BirthdayUtils.iconIds[iconIndex])
				.into(stickerImage);
	}

	/**
	 * Inflates the edit layout and looks up the views. It reads preferences, so onCreate must
	 * assign that field first.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(
	      Context.LAYOUT_INFLATER_SERVICE);
		
		rootView = inflater.inflate(R.layout.edit_birthday, null);
		setContentView(rootView);

		// The sticker view is hidden unless the stickers preference is on, and the preference
		// defaults to false.
		final boolean useStickers = preferences.getBoolean("preferences_enable_stickers", false);

		profileImage = (ImageView) findViewById(ViewIds.profile);
		nameEdit = (EditText) findViewById(ViewIds.name);
		descriptionEdit = (EditText) findViewById(ViewIds.description);
		birthdayView = (TextView) findViewById(ViewIds.birthday);
		lunarCheckBox = (CheckBox) findViewById(ViewIds.isLunar);

		stickerImage = (ImageView) findViewById(ViewIds.sticker);
		if (!useStickers) {
			stickerImage.setVisibility(View.GONE);
		}

		scrollView = (ScrollView) findViewById(ViewIds.scroll_view);

		View addButton = rootView.findViewById(ViewIds.reminder_add);
		// Without the purchase, canAddReminder allows only a first row. Further taps show the
		// upgrade prompt instead.
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canAddReminder()) {
					addReminderRow();
					reminderChanged = true;
				} else {
					PremiumUpgradeManager.promptForUpgrade(EditBirthdayActivity.this, true,
							StringResourceIds.want_to_upgrade);
				}
			}
		});

		// setBackground exists from API 16. Older releases use the deprecated
		// setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
			profileImage.setBackground(null);
		else
			profileImage.setBackgroundDrawable(null);

		// Opens the media store image picker with request code 0. onActivityResult handles that
		// code.
		profileImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				final Intent intent = new Intent(Intent.ACTION_PICK, uri);
				intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
				startActivityForResult(intent, 0);

			}
		});


	}

	/**
	 * Returns null when the intent has no "reminders" extra.
	 */
	private ArrayList<ReminderEntry> getRemindersFromIntent() {
	 return (ArrayList<ReminderEntry>) getIntent().getSerializableExtra(
			   "reminders");
	}

	/**
	 * preferences must be set before initViews, which reads it. loadBirthday comes last because it
	 * can add reminder rows, which need the views and the minute and method lists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PremiumUpgradeManager.startBillingIfNeeded(this);
		applyTheme();
		initPhotoLoader(this);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
    preferences = CalendarUtils.getPrefs(this);
		reminders = getRemindersFromIntent();

    initViews();
    initReminderOptions();

    setStickerClickListener();
    loadBirthday();

    if (CalendarUtils.isApi21OrLater()) {
			getSupportActionBar().setElevation(0.0F);
		}
  }

	private ContactPhotoManager photoLoader;

	/**
	 * Gets the ContactPhotoManager instance once and reuses it. updatePhoto calls it without a
	 * null check.
	 */
	protected void initPhotoLoader(Context context) {
		if (!isPhotoLoaderEnabled() || context == null) {
			return;
		}
		if (photoLoader == null) {
			photoLoader = ContactPhotoManager.getInstance(context);
		}
	}

  private boolean isPhotoLoaderEnabled() {
		return true;
	}

	public DefaultImageRequest createImageRequest(String name, String lookupKey) {
		return new DefaultImageRequest(name, lookupKey, true);
	}

	@Override
	public void onResume() {
		super.onResume();

		CalendarUtils.loadInterstitialAd(this, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.edit_event_title_bar, menu);
		return true;
	}

  /**
   * Picks the image source in order: an explicit photoUri, then the photo id of the linked
   * contact, then a remote profile picture built from facebookId. A positive photo id loads a
   * thumbnail. Otherwise loadPhoto gets the URI, or null with a default request keyed by the
   * birthday id.
   */
  private void updatePhoto() {
  	DefaultImageRequest contactRequest = null;
    String contactId = birthday.contactsId;
    String facebookId = birthday.facebookId;
    String photoUri = birthday.photoUri;
    Uri imageUri = null;
		long photoId = 0;
  	if(photoUri != null) {
  		imageUri = Uri.parse(photoUri);
  	}else {
      if(contactId != null) {
        photoId = getContactPhotoId(this, contactId);
				if (photoId>0) {
					imageUri = ContentUris.withAppendedId(
									 ContactsContract.Contacts.CONTENT_URI, photoId);
				}
      }else if(facebookId != null){
      	// The id is joined directly into the picture address, asking for the large size.
      	imageUri = Uri.parse("https://graph.facebook.com/" + facebookId + "/picture?type=large");
      }
  	}

		if (photoId > 0) {
			photoLoader.loadThumbnail(profileImage, photoId, false, true, null);
		} else {
			if (imageUri==null) {
				contactRequest = createImageRequest(" ", String.valueOf(birthday.id));
			}
			photoLoader.loadPhoto(profileImage, imageUri, false,
							true, contactRequest);
		}
  }

	/**
	 * Returns PHOTO_ID from the first data row of the contact, or -1 when the contact has no rows.
	 * updatePhoto treats only values above 0 as a photo.
	 */
	public static long getContactPhotoId(Context context, String contactId) {
    String[] projection = new String[] {
				 ContactsContract.Data.PHOTO_ID
    };
    String selection = ContactsContract.Data.CONTACT_ID + "=?";
    String[] selectionArgs = new String[] {
				 String.valueOf(contactId)
    };
    long photoId = -1;
    Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				 projection,
				 selection,
				 selectionArgs,
				 null);
    try {
    	if(c.moveToFirst()) {
    		photoId = c.getLong(0);
    	}
    } finally {
      c.close();
    }

    return photoId;
	}

	/**
	 * Reads the views into birthday and stops with a toast if the name or date is empty. It then
	 * rebuilds the reminder lists and writes the record, then copies the date, photo and name to
	 * the linked contact.
	 */
	private void saveBirthday() {
		collectInput();

		if (TextUtils.isEmpty(birthday.name) || TextUtils.isEmpty(birthday.dateOfBirth)) {
			Toast.makeText(this, StringResourceIds.empty_birthday, Toast.LENGTH_SHORT).show();
			return;
		}

		BirthdayBatchWriter birthdayBatchWriter = new BirthdayBatchWriter(this);
		reminders = ReminderUtils.collectReminders(reminderViews,
				reminderMinuteValues, reminderMethodValues);

		// Reminders with methods this screen cannot show get no row, so they are merged back here
		// to be kept on write.
		supportedReminders.addAll(unsupportedReminders);
    Collections.sort(supportedReminders);
		reminders.addAll(unsupportedReminders);
		Collections.sort(reminders);
		boolean hasChanges = hasChanges();
		// Because of the short-circuit, saveToProvider runs only when hasChanges() is false. The
		// batch writer also writes when either of them is true.
		if (hasChanges || saveToProvider()) {
        birthdayBatchWriter.write(birthday, reminders, supportedReminders);
			Toast.makeText(this, StringResourceIds.saving_birthday, Toast.LENGTH_SHORT).show();

			// Any exception from the contact updates is caught and dropped, so the local write
			// above still stands.
			try {
					updateBirthdayEvent();
        savePhoto();
        saveName();
			} catch (Exception e) {
			}
		}

	}

  /**
   * Returns the raw contact id of the first data row of the original contact, or -1 when there is
   * none.
   */
  private long getOriginalRawContactId() {
    String[] projection = new String[] {
				 ContactsContract.Data.RAW_CONTACT_ID
    };
    String selection = ContactsContract.Data.CONTACT_ID + "=?";
    String[] selectionArgs = new String[] {
				 String.valueOf(originalBirthday.contactsId)
    };
    long rawContactId = -1;
    Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
          projection,
          selection,
          selectionArgs,
          null);
    try {
      if(c.moveToFirst()) {
        rawContactId = c.getLong(0);
      }
    } finally {
      c.close();
    }

    return rawContactId;
  }

  /**
   * Same lookup as getOriginalRawContactId, used by savePhoto.
   */
  private long getPhotoRawContactId() {
    String[] projection = new String[] {
				 ContactsContract.Data.RAW_CONTACT_ID
    };
    String selection = ContactsContract.Data.CONTACT_ID + "=?";
    String[] selectionArgs = new String[] {
				 String.valueOf(originalBirthday.contactsId)
    };
    long rawContactId = -1;
    Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
          projection,
          selection,
          selectionArgs,
          null);
    try {
      if(c.moveToFirst()) {
        rawContactId = c.getLong(0);
      }
    } finally {
      c.close();
    }

    return rawContactId;
  }

  /**
   * Same lookup as getOriginalRawContactId, used by saveName.
   */
  private long getNameRawContactId() {
    String[] projection = new String[] {
				 ContactsContract.Data.RAW_CONTACT_ID
    };
    String selection = ContactsContract.Data.CONTACT_ID + "=?";
    String[] selectionArgs = new String[] {
				 String.valueOf(originalBirthday.contactsId)
    };
    long rawContactId = -1;
    Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
          projection,
          selection,
          selectionArgs,
          null);
    try {
      if(c.moveToFirst()) {
        rawContactId = c.getLong(0);
      }
    } finally {
      c.close();
    }

    return rawContactId;
  }

  /**
   * Acts only for a linked contact whose date changed. If the original had no date, it inserts a
   * birthday Event row on the contact's first raw contact. Otherwise it updates the first birthday
   * Event row of the contact with the new date.
   */
  private void updateBirthdayEvent() {
    if(originalBirthday.contactsId == null) {
      return;
    }

    if(TextUtils.equals(originalBirthday.dateOfBirth, birthday.dateOfBirth)) {
      return;
    }


    ContentValues values = new ContentValues();

    // no date stored yet: insert a birthday event
    if(originalBirthday.dateOfBirth == null) {
      long rawContactId = getOriginalRawContactId();
      // -1 means no raw contact was found, and nothing is inserted.
      if(rawContactId != -1) {
        values.put(
          ContactsContract.CommonDataKinds.Event.RAW_CONTACT_ID,
          rawContactId);
        values.put(
          ContactsContract.Data.MIMETYPE,
          ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
        );
        String dataString = buildEventDate();
        values.put(
          ContactsContract.CommonDataKinds.Event.DATA1,
          dataString);
        values.put(
          ContactsContract.CommonDataKinds.Event.TYPE,
          ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);

        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
      }
    }else {
      //find Event Data.
      ContentResolver resolver = getContentResolver();

      String[] projection = null;
      // Matches only birthday-type Event rows of this contact, so other event kinds such as
      // anniversaries are left alone.
      String selection =
				 ContactsContract.Data.CONTACT_ID + "=? AND "
        + ContactsContract.Data.MIMETYPE + "=? AND "
        + ContactsContract.CommonDataKinds.Event.TYPE + "=?";

      String[] selectionArgs = new String[] {
        String.valueOf(birthday.contactsId),
        String.valueOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE),
        String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
      };

      Cursor c = resolver.query(
				 ContactsContract.Data.CONTENT_URI,
				 projection,
				 selection,
				 selectionArgs,
				 null);

      String eventId = null;
      try {
        if(c != null && c.moveToFirst()) {
          int indexId = c.getColumnIndex(BaseColumns._ID);
          eventId = c.getString(indexId);
        }
      } finally {
        if(c != null) c.close();
      }

      // update
      String where = BaseColumns._ID + " = " + eventId;
      String eventDate = buildEventDate();
      // buildEventDate returns null when formatting fails, and the update is then skipped.
      if(eventDate != null) {
        values.put(ContactsContract.Data.MIMETYPE,
          ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Event.DATA1, eventDate);
        values.put(
          ContactsContract.CommonDataKinds.Event.TYPE,
          ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
        values.put(ContactsContract.Data.MIMETYPE,
          ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);

        getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, where, null);
      }
    }

  }

  /**
   * Formats the birthday as a contacts Event date. A record with a year becomes "yyyy-MM-dd", for
   * example "1990-03-05". A record without a year becomes "--MM-dd", for example "--03-05". The
   * current year is filled in so the Time converts to a real instant before formatting.
   */
  private String buildEventDate() {
    Time time = new Time();
    time.parse(birthday.dateOfBirth);

    SimpleDateFormat sdf;
    String eventDate;

    if(birthday.hasYear()) {
      sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    } else {
      Time now = new Time();
      now.setToNow();
      time.year = now.year;
      sdf = new SimpleDateFormat("--MM-dd", Locale.getDefault());
    }

    // Converting in the current timezone and formatting in the default locale keeps the formatted
    // day the same as the parsed day.
    long millis = DateTimeUtils.timeToMillis(time, Time.getCurrentTimezone());
    Date date = new Date(millis);
    try {
      eventDate = sdf.format(date);
    } catch (Exception e) {
      eventDate = null;
    }
    return eventDate;
  }

  /**
   * Every menu item finishes the activity. Only the cancel item sets cancelled, which stops
   * onPause from saving.
   */
  @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.action_cancel) {
			cancelled = true;
		}
		finish();
		return true;
	}

	private boolean cancelled = false;

	/**
	 * Saves on any finish that was not cancelled, including the back button. A pause that is not a
	 * finish does not save.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isFinishing() && !cancelled) {
			saveBirthday();
			CalendarUtils.showLoadedInterstitial(this);
		}
	}

	/**
	 * Creates birthdayTime as today at midnight, only when it is still null.
	 */
	final void initBirthdayTime() {
		if (birthdayTime == null) {
			birthdayTime = new Time();
			birthdayTime.setToNow();
			birthdayTime.minute = birthdayTime.second = birthdayTime.hour = 0;
		}
	}

	Time currentTime = null;

	/**
	 * True when the ad-free purchase exists, or when no reminder row exists yet.
	 */
	final boolean canAddReminder() {
		boolean isPurchased = CalendarUtils.isAdFreePurchased(this);
		return isPurchased || (!isPurchased && 0 == reminderViews.size());
	}

	/**
	 * Collects the reminders, asks BirthdayBatchWriter to fill operationList, and applies that
	 * list as one batch under the reminders authority only if the writer returned true. It returns
	 * the writer's result.
	 */
	private boolean saveToProvider() {
		final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>(
						3);

		boolean success = false;
		if (birthday != null) {
			BirthdayBatchWriter birthdayWriter = new BirthdayBatchWriter(this);

			reminders = ReminderUtils.collectReminders(reminderViews,
							reminderMinuteValues, reminderMethodValues);

			supportedReminders.addAll(unsupportedReminders);
	    Collections.sort(supportedReminders);

			reminders.addAll(unsupportedReminders);
			Collections.sort(reminders);

			success = birthdayWriter.write(operationList, birthday.id,
							reminders, supportedReminders, birthday, false);

			if (success) {
				new BatchApplier(this).apply(0, null, RemindersContract.remindersUri
								.getAuthority(), operationList, 0L);
			}
		}
		return success;
	}

	@Override
	public void onActivityResult(int request, int result, Intent data) {
		// The rest runs only when handleBillingResult returns true. Request code 0 is the image
		// pick started from the profile image.
		if (PremiumUpgradeManager.handleBillingResult(request, result, data)) {
			super.onActivityResult(request, result, data);

			switch (result) {
				case RESULT_OK: {
					switch (request) {
						case 0:
							if (data.getDataString() != null) {
								// The URI is resolved to a file path when possible. Otherwise the
								// raw URI string is stored as photoUri.
								String path = DocumentPathUtils
												.getPath(
																this,
																Uri.parse(data
																				.getDataString()));
								if (path == null) {
									path = data.getDataString();
								}
								if (path != null) {
									// if success, clear "photoUri"
									birthday.clearPhotoUri();
									birthday.photoUri = path;
									photoChanged = true;
									updatePhoto();

								}
							}
							break;

					}
					break;
				}
				default:
					break;
			}

		}
	}

	private boolean photoChanged = false;

	/**
	 * Writes only after a new image was picked, for a linked contact with a photoUri and a raw
	 * contact. It updates the existing Photo row or inserts one.
	 */
	private void savePhoto() {
		if (!photoChanged)
			return;
		if (birthday.contactsId == null) {
			return;
		}
		if (birthday.photoUri == null) {
			return;
		}

		long rawContactId = getPhotoRawContactId();
		if (rawContactId == -1) {
			return;
		}

		// Finds this raw contact's existing Photo data row. Its _ID decides between update and
		// insert below.
		String where =
			ContactsContract.Data.CONTACT_ID + " = " + birthday.contactsId + " AND "
				+ ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId + " AND "
				+ ContactsContract.Data.MIMETYPE
				+ "=='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";

		Cursor c = getContentResolver().query(
			ContactsContract.Data.CONTENT_URI,
				null,
				where,
				null,
				null);

		int id = -1;
		int idColumnIndex = c.getColumnIndexOrThrow(BaseColumns._ID);
		if (c.moveToFirst()) {
			id = c.getInt(idColumnIndex);
		}
		c.close();

		byte[] photoBlob;
		ContentValues values = new ContentValues();
		// The picked image is decoded, sampled down toward the screen size, then stored as a JPEG
		// at quality 80.
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Bitmap bitmap = BitmapUtils.decodeSampledBitmap(
			this,
			birthday.photoUri,
			width,
			height,
			false);
		ByteArrayOutputStream blob = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, blob);
		photoBlob = blob.toByteArray();
		// Assign the blob to the photo data key
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		// IS_SUPER_PRIMARY set to 1 makes this photo the contact's primary one.
		values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
		values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photoBlob);
		values.put(ContactsContract.Data.MIMETYPE,
			ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
			);

		if (id >= 0) {
			// UPDATE
			where = ContactsContract.Data._ID + " = " + id;
			getContentResolver().update(
				ContactsContract.Data.CONTENT_URI,
				values,
				where,
				null);
		} else {
			// INSERT
			getContentResolver().insert(
				ContactsContract.Data.CONTENT_URI,
				values
			);
		}

	}

  /**
   * Writes the edited name into DATA1 of the contact's existing StructuredName row. This happens
   * only for a linked contact whose name changed and that already has such a row. No row is
   * inserted.
   */
  private void saveName() {
	  if(birthday.contactsId == null) {
		  return;
	  }

	  if (TextUtils.equals(originalBirthday.name, birthday.name)) {
		  return;
	  }

	  long rawContactId = getNameRawContactId();
	  if (rawContactId == -1) {
		  return;
	  }

	  String where =
			  ContactsContract.Data.CONTACT_ID + " = " + birthday.contactsId + " AND " +
					  ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId + " AND " +
					  ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'";


	  Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, where, null, null);
	  int id = -1;
	  int idColumnIndex = c.getColumnIndexOrThrow(BaseColumns._ID);
	  if(c.moveToFirst()) {
		  id = c.getInt(idColumnIndex);
	  }
	  c.close();

	  if(id == -1) {
		  return;
	  }

    ContentValues values = new ContentValues();
    values.put(ContactsContract.CommonDataKinds.StructuredName.DATA1, nameEdit.getText().toString());

    where = ContactsContract.Data._ID + " = " + id;
    try {
    getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, where, null);
    } catch (Exception e) {
		}
    
  }

	/**
	 * Copies the views into birthday, creating it if null. It reads originalBirthday, so
	 * bindBirthday must have run.
	 */
	private void collectInput() {
		if (birthday == null) {
			birthday = new BirthdayEvent();
		}
		birthday.name = nameEdit.getText().toString();
		// The consonant index is recomputed only when the name differs from the original.
		if (!TextUtils.equals(birthday.name, originalBirthday.name))
			// the name was changed
			birthday.koreanConsonants = BirthdaySyncService.toKoreanConsonants(birthday.name);
		if (birthdayTime != null) {
			// The time of day is zeroed. A date without a year gets DatePicker.NO_YEAR as its year
			// before formatting, so the stored string carries no real year.
			birthdayTime.second = birthdayTime.minute = birthdayTime.hour = 0;
			
			if(!birthday.hasYear()) {
				birthdayTime.year = DatePicker.NO_YEAR;
			}
			birthday.dateOfBirth = birthdayTime.format2445();
		}
		// An empty description leaves the existing message unchanged rather than clearing it.
		if (!TextUtils.isEmpty(descriptionEdit.getText().toString())) {
			birthday.message = descriptionEdit.getText().toString();
		}
		birthday.isLunarYear = lunarCheckBox.isChecked() ? 1 : 0;
	}

	final void noOp() {

	}

	private boolean isCustomMinute(int position) {
		return reminderMinuteValues.get(position) == Integer.MAX_VALUE;
	}

	/**
	 * Returns the custom label up to its first "(", so "Custom (minutes)" becomes "Custom " with
	 * the trailing space. Without a "(", it returns "Custom".
	 */
	protected String getCustomLabel() {
		String fullString = getResources().getString(
						StringResourceIds.custom);
		int index = fullString.indexOf("(");
		if (index != -1) {
			return fullString.substring(0, index);
		}
		return "Custom";
	}

	/**
	 * With no rows, it adds the default reminder row. Otherwise it adds a row suggested from the
	 * last one and honours reminderLimit.
	 */
	final void addReminderRow() {
		if (hasNoReminders()) {
			addDefaultReminder();
		} else {
			BirthdayUtils.addReminderRow(this, scrollView, this,
						reminderViews, reminderMinuteValues, reminderMinuteLabels,
						reminderMethodValues, reminderMethodLabels, getSelectedReminder(),
						reminderLimit,
						reminderMethodListener,
						reminderMinuteListener);
			BirthdayUtils.updateAddButton(rootView, reminderViews, reminderLimit);
		}
	}

	/**
	 * Suggests the option after the last row's minutes, wrapping to index 0 past the last real
	 * option. With values [0, 10, 30, MAX], a last row at index 2 gives 3, which is above 4-2=2,
	 * so it wraps to 0. With no rows, it uses defaultReminderMinutes, or 10 when that is -1.
	 */
	private ReminderEntry getSelectedReminder() {
		ReminderEntry suggestedReminder;

		if ((reminderViews != null) && (reminderViews.size() > 0)) {
			int count = reminderViews.size();
			LinearLayout reminderItem = reminderViews.get(count-1);
			Spinner spinner = (Spinner) reminderItem.findViewById(ViewIds.reminder_minutes_value);

			int index = spinner.getSelectedItemPosition();
			index++;
			if (index > (reminderMinuteValues.size() - 2)) {
				index = 0;
			}
			suggestedReminder = ReminderEntry.of(reminderMinuteValues.get(index));
		} else {
			if (defaultReminderMinutes == -1) {
				suggestedReminder = ReminderEntry.of(10);
			} else {
				suggestedReminder = ReminderEntry.of(defaultReminderMinutes);
			}
		}
		return suggestedReminder;
	}

	/**
	 * The picked sticker comes back through onStickerSelected.
	 */
	private void setStickerClickListener() {
		stickerImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				IconPickerDialog dialog = new IconPickerDialog(
								EditBirthdayActivity.this);
				dialog.show(getSupportFragmentManager(), "tag");
			}
		});
	}

	/**
	 * With an "_id" extra, it starts an asynchronous query for that record. Otherwise it builds a
	 * new record with a year from the "name", "icon" and "beginTime" extras, using a random icon
	 * and the current time as fallbacks, adds the default reminder, and binds it.
	 */
	private void loadBirthday() {
		int eventId = getIntent().getIntExtra("_id", -1);
		if (eventId != -1) {
			EditBirthdayQueryHandler queryHandler = new EditBirthdayQueryHandler(
							this, getContentResolver());
			String where = "_ID=" + eventId;
			queryHandler.startQuery(EditBirthdayQueryHandler.TOKEN_BIRTHDAY, new Object(),
							BirthdaysContract.birthdaysUri,
							BirthdaysContract.detailColumns, where, null, null);
		} else {
			Time time = new Time();
			long date = getIntent().getLongExtra("beginTime",
							System.currentTimeMillis());
			String name = getIntent().getStringExtra("name");
			String iconId = getIntent().getStringExtra("icon");
			if (iconId == null) {
				iconId = String.valueOf(BirthdayUtils.randomType());
			}
			birthday = new BirthdayEvent();
      birthday.hasYear = 1;
			birthday.name = name;
			birthday.icon = iconId;

			initBirthdayTime();

			birthdayTime.set(date);

			time.set(date);
			birthday.dateOfBirth = time.format2445();

			// The default row is added before binding, so it exists when bindBirthday runs.
			addDefaultReminder();
			bindBirthday(birthday);
		}
	}

	private boolean hasNoReminders() {
		return reminderViews.size() == 0;
	}

	/**
	 * Adds nothing when the default reminder preference is -1. Otherwise it inserts the default
	 * minutes into the shared lists so the spinner can select them, and adds a row with an
	 * unlimited cap.
	 */
	private void addDefaultReminder() {
		int reminderMethod = CalendarUtils.getDefaultReminderMethod(this);
		int defaultReminder = CalendarUtils.getDefaultReminder(this);
		if (defaultReminder != -1) {
			ReminderUtils.addMinutesToList(this, reminderMinuteValues,
					reminderMinuteLabels, defaultReminder);

			ReminderEntry defaultEntry = ReminderEntry.of(
					defaultReminder, reminderMethod);

			BirthdayUtils.addReminderRow(this, scrollView, this,
					reminderViews, reminderMinuteValues, reminderMinuteLabels,
					reminderMethodValues, reminderMethodLabels, defaultEntry,
					Integer.MAX_VALUE,
					reminderMethodListener,
					reminderMinuteListener);
		}
		BirthdayUtils.updateAddButton(rootView, reminderViews, reminderLimit);
	}

	Time birthdayTime;

	/**
	 * Binds a record to the views and takes the originalBirthday snapshot that the save path
	 * compares against. The date is displayed from birthdayTime, and a record without a year gets
	 * the current year in birthdayTime so the date picker has a real year.
	 */
	public void bindBirthday(BirthdayEvent birth) {
		// A date whose year part is "0000" has no year.
		if(birth.dateOfBirth != null && birth.dateOfBirth.startsWith("0000")) {
			birth.hasYear = 0;
		}
		birthday = birth;
		originalBirthday = birthday.copy();
		nameEdit.setText(birthday.name);
		Time time = new Time();

		String date = null;
		DisplayUtils.dipToPx(this, 30);

		// A known date is parsed into a new birthdayTime and formatted through formatDate.
		if (birth.hasBirthday()) {
			time.parse(birth.dateOfBirth);
			this.birthdayTime = time;
			date = formatDate(DateTimeUtils.timeToMillis(time,
							Time.getCurrentTimezone()));
		} else {
      // With no date, the current birthdayTime is shown with its year, and a default reminder row
      // is added.
      if(birthdayTime != null) {
          time.set(birthdayTime);
          long displayedTime = DateTimeUtils.timeToMillis(time, Time.getCurrentTimezone());
          date = DateUtils.formatDateRange(this, displayedTime, displayedTime,
                  DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
          addDefaultReminder();
      }
		}

    // "Not set" is shown only when there is neither a date nor a year-less date.
    if(birth.hasBirthday() || birth.isYearMissing()) {
      birthdayView.setText(date);
      initBirthdayTime();
    }else {
      birthdayView.setText(StringResourceIds.not_set);
    }

		lunarCheckBox.setChecked(birth.isLunar());

		if (birth != null) {
			updatePhoto();
      if ((birth.hasBirthday() || birth.isYearMissing()) && birth.dateOfBirth != null) {
        initBirthdayTime();
        birthdayTime.parse(birth.dateOfBirth);
      }
      // The real year is replaced by NO_YEAR only when collectInput runs.
      if(!birth.hasYear()) {
      	if(currentTime == null) {
      		currentTime = new Time();
      	}
				currentTime.setToNow();
        initBirthdayTime();
        birthdayTime.year = currentTime.year;
      }
		}

		descriptionEdit.setText(birth.message);

		// The click listener receives the birthdayTime object as it stands after binding.
		birthdayView
						.setOnClickListener(new BirthdayDateClickListener(this, birthdayTime));

		int iconIndex = 0;
		if (birth.icon != null)
			iconIndex = Integer.parseInt(birth.icon);
		Picasso.with(EditBirthdayActivity.this).load(BirthdayUtils.iconIds[iconIndex])
						.into(stickerImage);
	}

	final void setDateText(TextView dateField, long timeMillis) {
		String dateString = formatDate(timeMillis);
		dateField.setText(dateString);
	}

	/**
	 * A record with a year is formatted with the year. Otherwise this year's date is built from
	 * birthdayTime's month and day and formatted without a year, so birthdayTime must be set in
	 * that case.
	 */
	private String formatDate(long timeMillis) {
		String dateString;
    if(birthday.hasYear()) {
			dateString = DateUtils.formatDateRange(
				 this,
				 timeMillis,
				 timeMillis,
				 DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    } else {
      Time thisYearDate = new Time();
      thisYearDate.setToNow();
      thisYearDate.second = thisYearDate.minute = thisYearDate.hour = 0;
      thisYearDate.month = birthdayTime.month;
      thisYearDate.monthDay = birthdayTime.monthDay;
      long thisYearMillis = DateTimeUtils.timeToMillis(thisYearDate, Time.getCurrentTimezone());
			dateString = DateUtils.formatDateRange(
				this,
				thisYearMillis,
				thisYearMillis,
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

		return dateString;
	}

	/**
	 * Removes the clicked row from its container and from reminderViews. It marks reminders as
	 * changed and updates the add button.
	 */
	@Override
	public void onClick(View view) {
		LinearLayout reminderItem = (LinearLayout) view.getParent();
		LinearLayout parent = (LinearLayout) reminderItem.getParent();
		parent.removeView(reminderItem);
		reminderViews.remove(reminderItem);
		reminderChanged = true;
		BirthdayUtils.updateAddButton(rootView, reminderViews, reminderLimit);
	}

	/**
	 * Column positions of minutes and method in the reminders cursor passed to onRemindersLoaded.
	 */
	protected static final int REMINDERS_INDEX_MINUTES = 1;
	protected static final int REMINDERS_INDEX_METHOD = 2;

	/**
	 * Splits the loaded reminders into supported and unsupported by method. Unless the user
	 * already changed reminders, it rebuilds the rows from the supported ones.
	 */
	public void onRemindersLoaded(View view, Cursor cursor) {
		supportedReminders.clear();
    unsupportedReminders.clear();
    while (cursor.moveToNext()) {
      int minutes = cursor.getInt(REMINDERS_INDEX_MINUTES);
      int method = cursor.getInt(REMINDERS_INDEX_METHOD);
      // Method 0 is always treated as supported, even if it is not in reminderMethodValues.
      if(method != 0
        &&
        !reminderMethodValues.contains(method)
      ) {
        unsupportedReminders.add(ReminderEntry.of(minutes, method));
      }else {
        supportedReminders.add(ReminderEntry.of(minutes, method));
      }
    }
    Collections.sort(supportedReminders);

		if (!reminderChanged) {
			LinearLayout parent = (LinearLayout) scrollView
							.findViewById(ViewIds.reminder_items_container);
			if (parent != null) {
				parent.removeAllViews();
			}

			if (reminderViews != null) {
				reminderViews.clear();
			}

			// All minute values are inserted first and the rows built afterwards. Every spinner
			// then sees the final list, and no index shifts after a row exists.
			for (ReminderEntry
							entry : supportedReminders) {
				ReminderUtils.addMinutesToList(this, reminderMinuteValues,
								reminderMinuteLabels, entry.getMinutes());
			}
			for (ReminderEntry
							entry : supportedReminders) {
				BirthdayUtils.addReminderRow(this, scrollView,
								this, reminderViews, reminderMinuteValues,
								reminderMinuteLabels, reminderMethodValues,
								reminderMethodLabels, entry,
								Integer.MAX_VALUE,
								reminderMethodListener,
								reminderMinuteListener);
			}
			BirthdayUtils.updateAddButton(rootView, reminderViews,
							reminderLimit);
			originalBirthday.hasBirthday();
		}
	}

	/**
	 * Splits the reminders field the same way onRemindersLoaded splits the cursor. Unless the user
	 * changed reminders, it rebuilds the rows from every entry in reminders.
	 */
	final void refreshReminders() {
		supportedReminders.clear();
		unsupportedReminders.clear();
		int number = reminders.size();
		for (int index = 0; index < number; index++) {
			int minutes = reminders.get(index).getMinutes();
			int method = reminders.get(index).getMethod();
			if (method != 0
							&& !reminderMethodValues.contains(method)) {
				unsupportedReminders.add(ReminderEntry.of(minutes, method));
			} else {
				supportedReminders.add(ReminderEntry.of(minutes, method));
			}
		}
		Collections.sort(supportedReminders);

		if (!reminderChanged) {
			LinearLayout parent = (LinearLayout) scrollView
							.findViewById(ViewIds.reminder_items_container);
			if (parent != null) {
				parent.removeAllViews();
			}

			if (reminderViews != null) {
				reminderViews.clear();
			}

			for (ReminderEntry entry : reminders) {
				ReminderUtils.addMinutesToList(this, reminderMinuteValues,
								reminderMinuteLabels, entry.getMinutes());
			}

			for (ReminderEntry entry : reminders) {
				BirthdayUtils.addReminderRow(this, scrollView,
								this, reminderViews, reminderMinuteValues,
								reminderMinuteLabels, reminderMethodValues,
								reminderMethodLabels, entry
												,
								Integer.MAX_VALUE,
								reminderMethodListener,
								reminderMinuteListener);
			}
			BirthdayUtils.updateAddButton(rootView, reminderViews,
							reminderLimit);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * The record counts as changed when it differs from the snapshot or the reminder rows were
	 * edited. As a side effect, it sets dateChanged to 1 when the date string differs, and the
	 * writer then receives that flag on birthday.
	 */
	private boolean hasChanges() {
		boolean hasChanges = false;
		hasChanges = !(originalBirthday.isSameAs(birthday));
		hasChanges |= reminderChanged;
		if(!TextUtils.equals(originalBirthday.dateOfBirth, birthday.dateOfBirth))
			birthday.dateChanged = 1;
		return hasChanges;
	}

	/**
	 * Only a true status unlocks premium. False leaves the stored flag as it is.
	 */
	@Override
	public void onPremiumStatusChanged(boolean status) {
		if (status) {
			unlockPremium();
		}
	}

	@Override
	public void onPurchaseResult(boolean successful) {
		if (successful) {
			unlockPremium();
		}
	}

	/**
	 * Stores the ad-free purchase flag with commit(), which writes synchronously, so later
	 * isAdFreePurchased checks on this screen can see it.
	 */
	private void unlockPremium() {
    CalendarUtils.flagUnused = true;
		SharedPreferences.Editor editor = PreferenceHelper.getPrefs(this).edit();
		editor.putBoolean("add_free_item_purchased", true);
		editor.commit();
		CalendarUtils.logScreenView("premium_upgrade_complete");
	}

	protected void applyTheme() {
		BirthdayUtils.getHeaderColor(this);
	}
}
