/*
 * Builds and drives a sectioned settings list where each row edits one shared preference: sync
 * intervals, alert and reminder options, display options and an about entry. onCreate loads
 * resources and preferences, and onCreateView inflates the layout, finds the list, attaches the
 * click handler and binds the adapter. onResume then rebuilds the rows through loadItems, which
 * hands them to the adapter as sections. A click on a row is routed by its list position to a
 * toggle, a choice dialog, the ringtone picker or a color or time picker. Each handler commits the
 * new value, updates that row's label or check state and posts an adapter refresh, and some also
 * broadcast a change or schedule a sync alarm. Some choices are reserved for the ad-free purchase
 * and otherwise open the upgrade prompt instead.
 */
package com.jalvivex.vera.birthdayreminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Reminders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.android.calendar.ReminderUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalvivex.vera.adapter.SectionItem;
import com.jalvivex.vera.adapter.SectionKeyProvider;
import com.jalvivex.vera.adapter.SectionedAdapter;
import com.jalvivex.vera.birthdayreminder.alerts.AlarmSchedulers;
import com.jalvivex.vera.birthdayreminder.model.EventInfo;
import com.jalvivex.vera.birthdayreminder.model.ReminderOptions;
import com.jalvivex.vera.controls.PinnedHeaderListView;
import com.jalvivex.vera.util.DateTimeUtils;
import com.jalvivex.vera.util.DisplayUtils;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Also acts as the SectionKeyProvider for its own adapter, so section headers come from the rows'
 * subtitle and icon values.
 */
public class SettingsFragment extends Fragment implements SectionKeyProvider {

    /**
     * When true, the plain list layout is used: listView stays null, no click listener or pinned
     * header is set, and loadItems builds the five tablet rows instead of the full settings list.
     */
    private static boolean useBasicLayout = false;

    protected String timeZoneId;
    protected int displayWidth;
    protected int displayHeight;
    protected int orientation;
    ImageButton adRemoveButton;
    // Contacts Sync
    protected ArrayList<Integer> contactsSyncValues;
    protected ArrayList<String> contactsSyncLabels;
    // Facebook Sync
    protected ArrayList<Integer> facebookSyncValues;
    protected ArrayList<String> facebookSyncLabels;
    protected String[] defaultLabels = null;
    protected String[] headerLabels = null;
    protected String[] sizeLabels = null;
    protected SharedPreferences preferences = null;
    protected SharedPreferences alternatePreferences = null;
    protected String[] customViewLabels = null;
    protected int[] customViewValues = null;
    protected BaseAdapter adapter = null;
    protected View rootView = null;
    protected List<SectionItem> items = null;
    protected ListView listView = null;
    protected Resources resources = null;
    protected Runnable adRefreshTask;
    protected boolean adsEnabled = false;
    protected String visibilityLabel = null;
    protected String[] dialogLabels = null;

    protected String[] wordWrapLabels = null;
    protected String[] headerColorLabels = null;
    protected StringBuilder summaryBuilder = null;

    protected boolean pendingReload = false;

    private View listContainer;
    private TimePickerDialog timePicker;
    private boolean alertsEnabled;
    protected AdView adView;
    /**
     * reminderValues, reminderLabels, snoozeValues and snoozeLabels are parallel lists filled
     * lazily by ensureReminderValues and grown later by ReminderUtils.addMinutesToList.
     */
    protected ArrayList<Integer> reminderValues;
    protected ArrayList<String> reminderLabels;
    protected ArrayList<String> reminderMethodLabels;
    protected ArrayList<Integer> snoozeValues;
    protected ArrayList<String> snoozeLabels;

    /**
     * Posted through refreshItems so notifyDataSetChanged runs from the list view's message queue
     * rather than inside the dialog or click callback that changed the data.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    {
        // Posted five seconds after the ad is hidden: if ads still apply, the ad container is
        // shown again and a fresh ad is requested; otherwise the ad view is destroyed, so hiding
        // only lasts while ads remain enabled.
        adRefreshTask = new Runnable() {

            @Override
            public void run() {
                if (getActivity() != null && CalendarUtils.showAds(getActivity())) {
                    if (adView != null) {
                        adView.setEnabled(true);
                        ViewGroup adGroup = (ViewGroup) adView.getParent();
                        if (adGroup != null)
                            adGroup.setVisibility(View.VISIBLE);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }
                } else {
                    if (null != adView)
                        adView.destroy();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: setupViews finds the list and ad views inside rootView,
        // setupItemClick needs listView from setupViews, and bindAdapter needs listContainer.
        rootView = inflateRootView(inflater, container, savedInstanceState);
        readDisplayMetrics();
        setupViews(inflater);
        setupItemClick();
        // At this point items may still be null, because loadItems runs in onResume; the rows
        // reach the adapter later through refreshAdapter's updateSections call.
        bindAdapter();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resources, time zone and preferences are read here, before onCreateView and onResume,
        // because nearly every other method reads preferences or resources without checking for
        // null.
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            resources = getActivity().getResources();
            timeZoneId = CalendarUtils.getTimezone(getActivity(), null);
            preferences = CalendarUtils.getPrefs(getActivity());
        }
    }

    /**
     * Reads the default display's size and orientation and passes the size on to DisplayUtils.
     */
    protected void readDisplayMetrics() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        DisplayUtils.setScreenSize(displayWidth, displayHeight);
        orientation = display.getOrientation();
    }

    /**
     * Copies the resource int array into a mutable ArrayList of boxed values, so later calls such
     * as addMinutesToList can insert entries.
     */
    private static ArrayList<Integer> loadIntArrayList(final Resources resources, final int id) {
        final int[] values = resources.getIntArray(id);
        final int count = values.length;
        final ArrayList<Integer> list = new ArrayList<Integer>(count);

        for (int i = 0; i < count; ++i) {
            list.add(Integer.valueOf(values[i]));
        }

        return list;
    }

    private static ArrayList<String> loadStringArrayList(final Resources resources, final int id) {
        final String[] values = resources.getStringArray(id);
        // Arrays.asList gives a fixed-size list; wrapping it in a new ArrayList lets labels be
        // added alongside the values.
        return new ArrayList<String>(Arrays.asList(values));
    }

    protected void ensureCustomViewTypes() {
        // Labels and values are loaded together, so a non-null customViewLabels means
        // customViewValues is loaded as well.
        if (customViewLabels == null) {
            customViewLabels = getResources().getStringArray(R.array.custom_view_types);
            customViewValues = getResources().getIntArray(R.array.custom_view_values);
        }

    }

    /**
     * Finds the list, the ad view and the ad remove button in rootView; the ad view and button may
     * be absent when the plain settings layout was inflated, hence the null checks.
     */
    protected void setupViews(LayoutInflater inflater) {
        if (useBasicLayout) {
            listContainer = rootView.findViewById(android.R.id.list);
        } else {
            listView = (PinnedHeaderListView) rootView.findViewById(android.R.id.list);
            listContainer = listView;
        }

        adRemoveButton = (ImageButton) rootView.findViewById(R.id.adRemoveButton);

        adView = (AdView) rootView.findViewById(R.id.adView);
        if (adView != null) {
            // An ad is requested as soon as the view exists; the remove button only becomes
            // visible after an ad has actually loaded.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adRemoveButton != null)
                        adRemoveButton.setVisibility(View.VISIBLE);
                }

            });
        }

        if (adRemoveButton != null) {
            adRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the whole ad container, not just the ad view, and then schedules
                    // adRefreshTask to decide five seconds later whether to show it again.
                    if (adView != null) {
                        ViewGroup adGroup = (ViewGroup) adView.getParent();
                        if (adGroup != null)
                            adGroup.setVisibility(View.GONE);
                        adView.postDelayed(adRefreshTask, 5 * DateUtils.SECOND_IN_MILLIS);
                    }
                }
            });
        }

        if (useBasicLayout) {
            onListVisibilityChanged(true);
        }
    }

    /**
     * Passes the current rows to the sectioned adapter, which regroups them into sections using
     * getSectionKey and isSameSection.
     */
    protected void refreshAdapter() {
        if (!useBasicLayout)
            if (adapter instanceof SectionedAdapter) {
                ((SectionedAdapter) adapter).updateSections(items, 0);
            }
    }

    /**
     * Picks the layout with an ad slot only when CalendarUtils.showAds allows it, and records that
     * choice in adsEnabled; with no activity the plain layout is used.
     */
    protected View inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() != null) {
            adsEnabled = CalendarUtils.showAds(getActivity());

            if (adsEnabled) {
                return inflater.inflate(R.layout.settings_ad, container, false);
            }
        }

        return inflater.inflate(R.layout.settings, container, false);
    }

    protected BaseAdapter createAdapter() {

        // In the basic layout no adapter is created here, so the method returns whatever adapter
        // already holds.
        if (!useBasicLayout) {
            adapter = new SettingsAdapter(getActivity(), items, this, R.layout.settings_item_renderer_layout,
                    R.layout.item_header);
        }

        return adapter;
    }

    /**
     * Creates and attaches the adapter only once; on a later view creation the existing adapter is
     * kept, but the pinned header is inflated again for the new list.
     */
    protected void bindAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
            if (listContainer != null)
                ((ListView) listContainer).setAdapter(adapter);
        }

        if (listContainer != null) {
            // set the pinned header
            if (!useBasicLayout) {
                PinnedHeaderListView pinnedListView = (PinnedHeaderListView) listContainer;

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // The pinned header uses the same item_header layout as the section headers the
                // adapter draws.
                View pinned = inflater.inflate(R.layout.item_header, listView, false);

                pinnedListView.setPinnedHeaderView(pinned);
            }
        }
    }

    protected void setupItemClick() {
        if (!useBasicLayout) {
            attachItemClickListener();
        }
    }

    /**
     * Rows are identified by list position, not by content, so this switch must stay in step with
     * the order buildItems creates them in: 0 and 1 are sync intervals, 2 to 8 are alert and
     * reminder rows, 9 to 15 are general options and 16 is the about row.
     */
    private void attachItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Editor editor;
                EventInfo item = (EventInfo) adapter.getItem(position);
                switch (position) {
                    case -1:
                        item.setSelected(!item.isSelected());
                        // Toggle rows flip their own selected state first and then commit that new
                        // state, so the stored boolean always equals what the row shows.
                        editor = preferences.edit();
                        editor.putBoolean("enable_auto_sync", item.isSelected());
                        editor.commit();
                        setSyncItemsEnabled(item.isSelected());
                        break;
                    case 0:
                        showContactsSyncDialog(item);
                        break;
                    case 1:
                        showFacebookSyncDialog(item);
                        break;
                    case 2:
                        item.setSelected(!item.isSelected());
                        editor = preferences.edit();
                        editor.putBoolean("preferences_alerts", item.isSelected());
                        editor.commit();
                        setAlertItemsEnabled(item.isSelected());
                        break;
                    case 3:
                        pickRingtone();
                        break;
                    case 4:
                        // For vibrate and popup the refresh is posted before the commit, but the
                        // row state is already updated, so the order does not change what is
                        // shown.
                        item.setSelected(!item.isSelected());
                        refreshItems();
                        editor = preferences.edit();
                        editor.putBoolean("preferences_alerts_vibrate", item.isSelected());
                        editor.commit();
                        break;
                    case 5:
                        item.setSelected(!item.isSelected());
                        refreshItems();
                        editor = preferences.edit();
                        editor.putBoolean("preferences_alerts_popup", item.isSelected());
                        editor.commit();
                        break;
                    case 6:
                        showDefaultReminderDialog(item);
                        break;
                    case 7:
                        toggleSnoozePerEvent(item);
                        break;
                    case 8:
                        showDefaultSnoozeDialog(item);
                        break;
                    case 9:
                        showWordWrapDialog(item);
                        break;
                    case 10:
                        showHeaderStyleDialog(item);
                        break;
                    case 11:
                        showColorPicker(item, true);
                        break;
                    case 12:
                        showWeekStartDialog(item);
                        break;
                    case 13:
                        toggleWeekNumber(item);
                        break;
                    case 14:
                        showCustomViewPicker(item);
                        break;
                    case 15:
                        toggleStickers(item);
                        break;
                    case 16:
                        openInfoActivity();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Loaded lazily from resources and cached, so later dialogs reuse the same array.
     */
    protected void ensureHeaderColors() {
        if (headerColorLabels == null) {
            headerColorLabels = resources.getStringArray(R.array.header_colors);
        }
    }

    protected void showHeaderStyleDialog(final EventInfo eventInfo) {
        ensureHeaderColors();
        // The loop keeps the stored theme index only when it is a valid label index and falls back
        // to 0 otherwise; for example, a stored 3 with eight labels checks entry 3, while a stored
        // 20 checks entry 0.
        int selection = preferences.getInt("header_theme", 0);
        int checkItem = 0;
        for (int i = 0; i < headerColorLabels.length; i++) {
            if (selection == i)
                checkItem = i;
        }
        Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(resolveString(R.string.widget_header_style));

        builder.setSingleChoiceItems(headerColorLabels, checkItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                // Themes at index 5 and above require the ad-free purchase; without it nothing is
                // saved and the upgrade prompt is shown.
                if (item >= 5 && !CalendarUtils.isAdFreePurchased(getActivity())) {

                    PremiumUpgradeManager.promptForUpgrade(getActivity(), true, R.string.want_to_upgrade);

                } else {
                    Editor editor = preferences.edit();
                    // Both the theme index and the color derived from it are stored, so readers of
                    // header_color need not map the index themselves.
                    editor.putInt("header_theme", item);
                    editor.putInt("header_color", BirthdayUtils.colorForType(item));
                    eventInfo.setLabel(headerColorLabels[item]);

                    // Apply the change
                    editor.commit();
                    refreshItems();
                    applyHeaderTheme();
                }

            }
        });

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Recomputes the color from the stored theme index, refreshes the options menu and applies the
     * color to the activity header.
     */
    protected void applyHeaderTheme() {
        int value = preferences.getInt("header_theme", 0);
        int headerColor = BirthdayUtils.colorForType(value);
        getActivity().invalidateOptionsMenu();

        BirthdayUtils.applyHeaderColor(getActivity(), headerColor);
    }

    /**
     * Custom text color is a paid feature. The chosen color is kept in eventInfo.color so the
     * row can show it.
     */
    protected void showColorPicker(final EventInfo eventInfo, boolean enabled) {
        if (!CalendarUtils.isAdFreePurchased(getActivity())) {
            PremiumUpgradeManager.promptForUpgrade(getActivity(), true, R.string.want_to_upgrade);
        } else {
            // The first entry of the visibility array labels the neutral "no color" button and is
            // cached after the first lookup.
            if (visibilityLabel == null) {
                visibilityLabel = getActivity().getResources().getStringArray(R.array.visibility)[0];
            }

            final ColorPickerDialog picker =
                    new ColorPickerDialog(getActivity(), eventInfo.color);
            picker.setTitle("Select a color");
            picker.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                    new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Editor editor = preferences.edit();
                            // Only the positive button broadcasts a widget update; the neutral
                            // button stores -1 as the no-color value without broadcasting.
                            editor.putInt("allday_event_text_color", picker.getColor());
                            editor.commit();
                            eventInfo.color = picker.getColor();
                            refreshItems();
                            broadcastWidgetUpdate();
                        }
                    });
            picker.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                    new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            // No Color
            picker.setButton(AlertDialog.BUTTON_NEUTRAL, visibilityLabel,
                    new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Editor editor = preferences.edit();
                            editor.putInt("allday_event_text_color", -1);
                            eventInfo.color = -1;
                            editor.commit();
                            refreshItems();
                        }
                    });
            picker.show();
        }

    }

    protected void showCustomViewPicker(final EventInfo eventInfo) {
        ensureCustomViewTypes();

        // The stored index, defaulting to 6 (42, the month) as in the main screen's dialog, selects
        // both the label and the value.
        // custom_view_types and custom_view_values must have equal length and order.
        int checkItem = preferences.getInt("preference_customViewTypeIndex", 6);
        // Unlike the other choice dialogs this one has no title, and the dialog is dismissed only
        // after the new value is saved and the row refreshed.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setSingleChoiceItems(customViewLabels, checkItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Editor editor = preferences.edit();
                editor.putInt("preference_customViewType", customViewValues[which]);
                editor.putInt("preference_customViewTypeIndex", which);
                eventInfo.setLabel(customViewLabels[which]);
                editor.commit();
                refreshItems();
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alert.show();
        alertDialog.setCanceledOnTouchOutside(true);
    }

    protected void showWordWrapDialog(final EventInfo eventInfo) {
        ensureWordWrapLabels();

        // As in the header style dialog, an out-of-range stored option falls back to checking
        // entry 0.
        int selection = PreferenceHelper.getWordWrapOption(getActivity());
        int checkItem = 0;
        for (int i = 0; i < wordWrapLabels.length; i++) {
            if (selection == i)
                checkItem = i;
        }
        Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(resolveString(R.string.wordwrap));

        builder.setSingleChoiceItems(wordWrapLabels, checkItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();

                // Word wrap options at index 2 and above require the ad-free purchase; a lower
                // choice, or any choice once purchased, is saved and shown.
                if (item >= 2 && !CalendarUtils.isAdFreePurchased(getActivity())) {

                    PremiumUpgradeManager.promptForUpgrade(getActivity(), true, R.string.want_to_upgrade);

                } else {
                    Editor editor = preferences.edit();
                    editor.putInt("word_wrap_option", item);
                    eventInfo.setLabel(wordWrapLabels[item]);

                    // Apply the change
                    editor.commit();
                    refreshItems();
                }

            }
        });

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    protected void openInfoActivity() {
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        startActivity(intent);
    }

    /**
     * Enables/Disables the sync settings items.
     */
    protected void setSyncItemsEnabled(boolean enabled) {
        // Rows 0 and 1 are the contacts and Facebook interval rows; setCheckable enables or
        // disables them together.
        for (int i = 0; i <= 1; i++) {
            ((EventInfo) items.get(i)).setCheckable(enabled);
        }
    }

    protected void showContactsSyncDialog(final EventInfo eventInfo) {
        ensureContactsSyncValues();
        Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(resolveString(R.string.sync_interval));
        // indexOfOrFirst maps the stored interval back to its list position, which preselects the
        // matching label in the dialog.
        int position = BirthdayUtils.indexOfOrFirst(contactsSyncValues,
                preferences.getInt("contacts_sync_interval", 0));
        builder.setSingleChoiceItems(new ChoiceSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, contactsSyncLabels), position,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onContactsSyncSelected(eventInfo, which);
                    }
                });
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    protected void showFacebookSyncDialog(final EventInfo eventInfo) {
        ensureFacebookSyncValues();
        Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(resolveString(R.string.sync_interval));
        int position = BirthdayUtils.indexOfOrFirst(facebookSyncValues,
                preferences.getInt("facebook_sync_interval", 0));
        builder.setSingleChoiceItems(new ChoiceSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, facebookSyncLabels), position,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onFacebookSyncSelected(eventInfo, which);
                    }
                });
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The same value is saved and shown as in the Facebook handler below; only the preference
     * keys, the intent action and the receiver class differ.
     */
    protected void onContactsSyncSelected(EventInfo eventInfo, int which) {
        Editor editor = preferences.edit();
        // Save the setting
        int value = contactsSyncValues.get(which);
        editor.putInt("contacts_sync_interval", value);
        editor.commit();

        // Set the UI
        eventInfo.setLabel(contactsSyncLabels.get(which));
        refreshItems();

        // Intervals of 0 and 1 are saved but schedule nothing; any other value is a number of
        // minutes counted from the last sync, so for example 1440 gives 86,400,000 ms after
        // last_sync_time.
        if (value != 0 && value != 1) {
            // Schedule/Reschedule next sync
            long lastSync = preferences.getLong("last_sync_time", -1);

            Intent intent = new Intent("com.jalvivex.vera.birthdayreminder.contacts_sync_schedule");
            intent.setClass(getActivity(), ContactsSyncReceiver.class);
            long intervalMillis = value * DateUtils.MINUTE_IN_MILLIS;
            scheduleSync(lastSync, intervalMillis, intent);
        }
    }

    protected void onFacebookSyncSelected(EventInfo eventInfo, int which) {
        Editor editor = preferences.edit();

        // Save the setting
        int value = facebookSyncValues.get(which);
        editor.putInt("facebook_sync_interval", value);
        editor.commit();

        // Set the UI
        eventInfo.setLabel(facebookSyncLabels.get(which));
        refreshItems();
        // As for the contacts sync, intervals of 0 and 1 are saved but schedule nothing.
        if (value == 0 || value == 1)
            return;

        // Schedule/Reschedule next sync
        long lastSync = preferences.getLong("last_facebook_sync_time", -1);

        Intent intent = new Intent("com.jalvivex.vera.birthdayreminder.facebook_sync_schedule");
        intent.setClass(getActivity(), FacebookSyncReceiver.class);
        // The int interval is widened to long by the multiplication, so large minute values do not
        // overflow; for example 10080 minutes gives 604,800,000 ms.
        long intervalMillis = value * DateUtils.MINUTE_IN_MILLIS;
        scheduleSync(lastSync, intervalMillis, intent);

    }

    /**
     * The broadcast PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so scheduling
     * again with an equal intent reuses the same PendingIntent and replaces the earlier alarm for
     * that sync type. The contacts and Facebook intents differ in action and class, so they do not
     * replace each other.
     */
    protected void scheduleSync(long lastSync, long intervalMillis, Intent intent) {
        FragmentActivity activity = getActivity();

        AlarmSchedulers.getScheduler(activity).schedule(AlarmManager.RTC_WAKEUP, lastSync + intervalMillis,
                PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    protected void setAlertItemsEnabled(boolean enabled) {
        // Rows 3 to 6 are ringtone, vibrate, popup and default reminder, and they follow the
        // alerts switch on row 2.
        for (int i = 3; i <= 6; i++) {
            ((EventInfo) items.get(i)).setCheckable(enabled);
        }

        refreshItems();
    }

    /**
     * Depends on resources having been set in onCreate.
     */
    protected String resolveString(int id) {
        return resources.getString(id);
    }

    protected void showWeekStartDialog(final EventInfo eventInfo) {
        // Only these three days are offered; a stored first day that is not one of them leaves
        // entry 0, Monday, checked.
        final int[] calendarTypes = {Calendar.MONDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        String[] labels = new String[calendarTypes.length];
        int checkItem = 0;
        int selection = preferences.getInt("first_day_of_week", Calendar.SUNDAY);

        for (int i = 0; i < calendarTypes.length; i++) {
            labels[i] = DateTimeUtils.getDayOfWeekName(calendarTypes[i], false);
            if (selection == calendarTypes[i])
                checkItem = i;
        }

        Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(resolveString(R.string.preferences_week_start_day_title));

        builder.setSingleChoiceItems(labels, checkItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Editor editor = preferences.edit();
                editor.putInt("first_day_of_week", calendarTypes[item]);
                eventInfo.setLabel(DateTimeUtils.getDayOfWeekName(calendarTypes[item], false));

                // Apply the change
                editor.commit();
                refreshItems();
                dialog.dismiss();
                // The broadcast is sent after the new day has been committed, so receivers that
                // read the preference see the new value.
                broadcastWeekStartChanged();
            }
        });

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    protected void pickRingtone() {
        final String PREFERENCES_ALERTS_RINGTONE = "preferences_alerts_ringtone";

        // Three cases lead to the picker's initial URI: a stored ringtone is parsed; if none is
        // stored and the user never chose one, the system default notification sound is saved and
        // used; if the user explicitly chose silence, the URI stays null.
        final String ringtoneStr = preferences.getString(PREFERENCES_ALERTS_RINGTONE, null);
        final boolean set = preferences.getBoolean("alarm_set_explicitly_by_user", false);

        Uri ringtoneUri = null;

        if (ringtoneStr != null) {
            ringtoneUri = Uri.parse(ringtoneStr);
        } else if (!set) {
            // if this is the first time, get the default ringtone and save it
            Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(),
                    RingtoneManager.TYPE_NOTIFICATION);
            ringtoneUri = defaultRingtoneUri;

            if (defaultRingtoneUri != null) {

                // before we show it, save the default ringtone in settings
                Ringtone tone = RingtoneManager.getRingtone(getActivity(), defaultRingtoneUri);

                // The default is saved only when a Ringtone can be created from its URI, since its
                // title is stored as ringtoneName for the row label.
                if (tone != null) {
                    Editor editor = preferences.edit();

                    editor.putString(PREFERENCES_ALERTS_RINGTONE, defaultRingtoneUri.toString());
                    editor.putString("ringtoneName", tone.getTitle(getActivity()));

                    editor.commit();
                }
            }
        }

        // Open the Ringtone picker activity
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        // The same URI is passed as both the current and the default selection, and the picker's
        // own Default entry is hidden.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneUri);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, ringtoneUri);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, resolveString(R.string.preferences_alerts_ringtone_title));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);

        // Request code 0 is the one onActivityResult routes to handleRingtoneResult.
        startActivityForResult(intent, 0);
    }

    protected void ensureReminderValues() {
        // Everything below is built once; a non-null reminderValues means the snooze lists exist
        // as well.
        if (reminderValues == null) {
            reminderValues = loadIntArrayList(resources, R.array.preferences_default_reminder_values);
            reminderLabels = loadStringArrayList(resources, R.array.preferences_default_reminder_labels);
            reminderMethodLabels = loadStringArrayList(resources, R.array.reminder_methods_labels);

            // Fill the reminderValues and reminderLabels based on the preference
            int relativeMinutes = PreferenceHelper.getReminderMinutes(getActivity());

            // Inserts the user's stored reminder minutes into the lists, so that value has a label
            // even when it is not among the resource defaults.
            ReminderUtils.addMinutesToList(getActivity(), reminderValues, reminderLabels, relativeMinutes);

            // Append the custom entry
            reminderValues.add(Integer.MAX_VALUE);
            reminderLabels.add(getCustomSnoozeLabel());

            // Fill the snooze values and labels
            snoozeValues = new ArrayList<Integer>();
            snoozeLabels = new ArrayList<String>();
            // Snooze choices are copied from reminder entries 2 through 10, nine of them. The
            // reminder list must therefore have at least 11 entries after addMinutesToList, or
            // get() throws.
            for (int i = 2; i < 11; i++) {
                snoozeValues.add(reminderValues.get(i));
                snoozeLabels.add(reminderLabels.get(i));
            }

            // Setup the custom snooze
            snoozeValues.add(Integer.MAX_VALUE);
            snoozeLabels.add(getCustomSnoozeLabel());
        }
    }

    /**
     * Loaded lazily, once per fragment instance, from resources.
     */
    protected void ensureContactsSyncValues() {
        if (contactsSyncValues == null) {
            contactsSyncValues = loadIntArrayList(resources, R.array.preferences_contacts_sync_values);
            contactsSyncLabels = loadStringArrayList(resources, R.array.preferences_contacts_sync_labels);
        }
    }

    protected void ensureFacebookSyncValues() {
        if (facebookSyncValues == null) {
            facebookSyncValues = loadIntArrayList(resources, R.array.preferences_facebook_sync_values);
            facebookSyncLabels = loadStringArrayList(resources, R.array.preferences_facebook_sync_labels);
        }
    }

    /**
     * The OK handler below reads reminderValues, reminderLabels and reminderMethodLabels without
     * loading them, so it relies on ensureReminderValues having already run, which buildItems does
     * while building row 6.
     */
    protected void showDefaultReminderDialog(final EventInfo eventInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final ReminderSettingView view = new ReminderSettingView(getActivity());
        ReminderOptions reminder = new ReminderOptions();

        // Get the settings from the preferences
        int method = preferences.getInt("preferences_default_reminder_method", 0);
        // The defaults of method 0 and 10 minutes match those used when building the row, so a
        // dialog opened with nothing stored shows the same value as the row.
        int time = preferences.getInt("preferences_default_reminder", 10);
        reminder.setMethod(method);
        reminder.setMinutes(time);
        view.setReminder(reminder);

        builder.setTitle(R.string.preferences_default_reminder_title);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReminderOptions reminder = view.getReminder();
                Editor editor = preferences.edit();
                editor.putInt("preferences_default_reminder_method", reminder.getMethod());
                editor.putInt("preferences_default_reminder", reminder.getMinutes());
                editor.commit();

                // update the item label
                int savedMethod = preferences.getInt("preferences_default_reminder_method", 0);
                int savedTime = preferences.getInt("preferences_default_reminder", 10);

                String label;
                if (savedMethod == Reminders.METHOD_DEFAULT) {
                    ReminderUtils.addMinutesToList(getActivity(), reminderValues, reminderLabels, savedTime);
                    // This relies on addMinutesToList having inserted savedTime into
                    // reminderValues; an index of -1 would make get() throw.
                    int labelIndex = reminderValues.indexOf(savedTime);
                    label = reminderLabels.get(labelIndex);
                    eventInfo.setLabel("(" + reminderMethodLabels.get(savedMethod) + ") " + label);
                } else {
                    // For methods other than the default, the stored minutes are treated as
                    // minutes since midnight and shown as a clock time; for example 540 gives hour
                    // 9, minute 0.
                    int hour = savedTime / 60;
                    int minute = savedTime % 60;

                    Time time = new Time();
                    time.hour = hour;
                    time.minute = minute;

                    label = DateUtils.formatDateTime(getActivity(), time.toMillis(true), DateUtils.FORMAT_SHOW_TIME);
                    eventInfo.setLabel("(" + reminderMethodLabels.get(savedMethod) + ") " + label);
                }

                // UI refresh
                refreshItems();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Snooze per event is a paid option: without the purchase the row does not change and the
     * upgrade prompt is shown instead.
     */
    protected void toggleSnoozePerEvent(EventInfo eventInfo) {
        if (!CalendarUtils.isAdFreePurchased(getActivity())) {
            PremiumUpgradeManager.promptForUpgrade(getActivity(), true, R.string.want_to_upgrade);
        } else {
            eventInfo.setSelected(!eventInfo.isSelected());
            refreshItems();
            Editor editor = preferences.edit();
            editor.putBoolean("preferences_snooze_per_event", eventInfo.isSelected());
            editor.commit();
        }
    }

    protected void showDefaultSnoozeDialog(final EventInfo eventInfo) {
        ensureReminderValues();
        Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(resolveString(R.string.preferences_default_snooze_dialog));
        int snoozeTime = getDefaultSnooze();

        // Preselects the stored snooze; a value missing from snoozeValues falls back to the first
        // entry through indexOfOrFirst.
        int position = BirthdayUtils.indexOfOrFirst(snoozeValues, snoozeTime);

        builder.setSingleChoiceItems(new ChoiceSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, snoozeLabels), position,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleSnoozeSelection(eventInfo, dialog, which);
                    }
                });

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Five minutes is the default when no snooze was stored; handleSnoozeSelection uses the same
     * key and default.
     */
    protected int getDefaultSnooze() {
        final String PREFERENCES_DEFAULT_SNOOZE = "preferences_default_snooze";
        return preferences.getInt(PREFERENCES_DEFAULT_SNOOZE, 5);
    }

    /**
     * A fixed choice is saved directly, while the last, custom entry opens a time picker and is
     * saved only in its callback. The custom entry is also paid, so without the purchase nothing
     * is stored.
     */
    protected void handleSnoozeSelection(final EventInfo eventInfo, DialogInterface dialog, int which) {
        final String PREFERENCES_DEFAULT_SNOOZE = "preferences_default_snooze";
        final String PREFERENCES_CUSTOM_SNOOZE = "preferences_custom_snooze";
        dialog.dismiss();
        if (isCustomSnoozeIndex(which)) {
            if (!CalendarUtils.isAdFreePurchased(getActivity())) {
                PremiumUpgradeManager.promptForUpgrade(getActivity(), true, R.string.want_to_upgrade);
            } else {
                Time time = new Time();
                // The picker starts at the current default snooze split into hours and minutes;
                // for example 75 minutes opens at 1:15.
                int minutes = preferences.getInt(PREFERENCES_DEFAULT_SNOOZE, 5);
                int hour = minutes / 60;
                int minute = minutes % 60;
                time.hour = hour;
                time.minute = minute;

                // Do this only once
                if (timePicker == null) {
                    // The picker is created once per resume; its callback labels the eventInfo it
                    // was created with, which is why onResume clears it.
                    timePicker = TimePickerDialog
                            .newInstance(new TimePickerDialog.OnTimeSetListener() {

                                        @Override
                                        public void onTimeSet(RadialPickerLayout view,
                                                      int hourOfDay, int minute) {
                                            // The chosen time is converted back to minutes; for
                                            // example 1 hour 20 minutes gives 80, which becomes
                                            // both the default and the custom snooze.
                                            int minutes = hourOfDay * 60 + minute;
                                            // Fill in the data in the adapter and
                                            // refresh the view

                                            ReminderUtils.addMinutesToList(getActivity(),
                                                    snoozeValues,
                                                    snoozeLabels, minutes);
                                            // This relies on addMinutesToList having put the picked
                                            // value into snoozeValues; an index of -1 would make
                                            // get() throw.
                                            int position = snoozeValues.indexOf(minutes);

                                            String label = snoozeLabels.get(position);

                                            Editor editor = preferences
                                                    .edit();
                                            editor.putInt(
                                                    PREFERENCES_DEFAULT_SNOOZE,
                                                    minutes);
                                            editor.putInt(
                                                    PREFERENCES_CUSTOM_SNOOZE,
                                                    minutes);
                                            editor.commit();

                                            eventInfo.setLabel(label);
                                            refreshItems();
                                        }
                                    }, time.hour,
                                    time.minute, true
                            );
                } else {
                    timePicker.setStartTime(time.hour,
                            time.minute);
                }

                FragmentManager fm = getActivity().getFragmentManager();
                // Pending fragment transactions are run first so isAdded sees a show that is still
                // in flight, which keeps a double tap from adding the dialog twice.
                fm.executePendingTransactions();
                if (null != timePicker && !timePicker.isAdded())
                    timePicker.show(fm, "timePickerDialogFragment");

            }
        } else {
            // Get the relative minutes and save it
            Editor editor = preferences.edit();
            // which indexes snoozeValues and snoozeLabels directly, so the dialog's list and these
            // lists must have the same order and length.
            editor.putInt(PREFERENCES_DEFAULT_SNOOZE, snoozeValues.get(which));
            editor.commit();
            eventInfo.setLabel(snoozeLabels.get(which));
            refreshItems();
        }
    }

    /**
     * Loads the lists if needed and treats only the current last label position as the custom
     * entry.
     */
    protected boolean isCustomSnoozeIndex(int index) {
        ensureReminderValues();
        return index == (snoozeLabels.size() - 1);
    }

    /**
     * Uses the text of the custom string before its first "(", or "Custom" when there is none; for
     * example "Other (pick)" would give "Other ".
     */
    protected String getCustomSnoozeLabel() {
        final String custom = resolveString(R.string.custom);
        int cutoff = custom.indexOf("(");

        return cutoff != -1 ? custom.substring(0, cutoff) : "Custom";
    }

    /**
     * Posting to the list defers the adapter refresh to the view's queue; without a list container
     * the adapter is notified at once.
     */
    protected void refreshItems() {
        if (listContainer != null) {
            listContainer.post(refreshRunnable);
        } else {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    public void onAdStateChanged(boolean enabled) {
    }

    /**
     * Rebuilds every row from the current preferences, so it is safe to call on each resume;
     * prepareItems is a hook that runs first.
     */
    public void loadItems() {
        prepareItems();

        if (!useBasicLayout) {
            items = buildItems("", "");
        } else {
            items = buildTabletItems();
        }

        notifyItemsChanged();

        // Trims the spare capacity of the new list after the rows have been handed to the adapter.
        if (null != items)
            if (items instanceof ArrayList<?>) {
                ((ArrayList<?>) items).trimToSize();
            }
    }

    protected void prepareItems() {
    }

    /**
     * Does nothing until an adapter exists; otherwise it refreshes the views and regroups the rows
     * into sections.
     */
    protected void notifyItemsChanged() {
        if (adapter != null) {
            refreshItems();
            refreshAdapter();
        }
    }

    /**
     * Builds five empty rows, and only the first one gets the general preferences hint.
     */
    protected List<SectionItem> buildTabletItems() {
        List<SectionItem> items = new ArrayList<SectionItem>();
        EventInfo item;

        for (int i = 0; i < 5; i++) {
            item = new EventInfo();
            if (i == 0) {
                item.setHint(resolveString(R.string.menu_general_preferences));
            }

            items.add(item);
        }

        return items;
    }

    /**
     * Creates rows 0 to 16 in the order the click switch expects, giving each a section icon, a
     * subtitle, a hint and a label or check state read from preferences.
     */
    protected List<SectionItem> buildItems(String formattedString, String details) {
        List<SectionItem> items = new ArrayList<SectionItem>();
        EventInfo item;
        for (int i = 0; i < 17; i++) {
            item = new EventInfo();
            // the value passed to setIcon groups the items into sections
            if (i >= -1 && i <= 1) {
                item.setIcon(1);
                item.setSubtitle(resolveString(R.string.sync_settings));
                if (i == -1) {
                    item.setHint(resolveString(R.string.enable_auto_sync));
                    item.setEnabled(true);
                } else if (i == 0) {
                    item.setHint(resolveString(R.string.contacts_sync_interval));
                    ensureContactsSyncValues();
                    int contactsSyncInterval = preferences.getInt(
                            "contacts_sync_interval",
                            0);
                    // A stored interval missing from the list falls back to the first label rather
                    // than failing.
                    int labelIndex = BirthdayUtils.indexOfOrFirst(contactsSyncValues, contactsSyncInterval);
                    item.setLabel(contactsSyncLabels.get(labelIndex));
                } else if (i == 1) {
                    item.setHint(resolveString(R.string.facebook_sync_interval));
                    ensureFacebookSyncValues();
                    int facebookSyncInterval = preferences.getInt(
                            "facebook_sync_interval",
                            0);
                    int labelIndex = BirthdayUtils.indexOfOrFirst(facebookSyncValues, facebookSyncInterval);
                    item.setLabel(facebookSyncLabels.get(labelIndex));
                }
            } else if (i >= 2 && i < 9) {
                item.setIcon(3);
                item.setSubtitle(resolveString(R.string.preferences_reminder_title));
                if (i == 2) {
                    item.setHint(resolveString(R.string.preferences_alerts_title));
                    item.setEnabled(true);
                    // alertsEnabled is set while building row 2 and read by rows 4 and 5 later in
                    // the same loop, so row 2 must stay ahead of them.
                    alertsEnabled = preferences.getBoolean("preferences_alerts", true);
                    item.setSelected(alertsEnabled);
                } else if (i == 3) {
                    item.setHint(resolveString(R.string.preferences_alerts_ringtone_title));
                    final String ringtoneStr = preferences.getString(
                            "preferences_alerts_ringtone", null);
                    final boolean set = preferences
                            .getBoolean("alarm_set_explicitly_by_user", false);

                    // Same first-time default as pickRingtone: with no stored ringtone and no
                    // explicit choice, the system notification sound and its title are saved
                    // before the label is read.
                    if (ringtoneStr == null && !set) {
                        // if this is the first time, get the default ringtone and save it
                        Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                                getActivity(), RingtoneManager.TYPE_NOTIFICATION);

                        if (defaultRingtoneUri != null) {
                            // before we show it, save the default ringtone in settings
                            Ringtone tone = RingtoneManager.getRingtone(getActivity(),
                                    defaultRingtoneUri);

                            if (tone != null) {
                                Editor editor = preferences.edit();

                                editor.putString("preferences_alerts_ringtone",
                                        defaultRingtoneUri.toString());
                                editor.putString("ringtoneName", tone.getTitle(getActivity()));

                                editor.commit();
                            }
                        }
                    }

                    // The label may be null when no ringtone is stored or the user chose silence.
                    String ringToneName = preferences.getString("ringtoneName", null);
                    item.setLabel(ringToneName);
                } else if (i == 4) {
                    item.setHint(resolveString(R.string.preferences_alerts_vibrateWhen_title));
                    item.setEnabled(true);
                    item.setSelected(preferences.getBoolean("preferences_alerts_vibrate", true));
                    if (!alertsEnabled) {
                        item.setCheckable(false);
                    }
                } else if (i == 5) {
                    item.setHint(resolveString(R.string.preferences_alerts_popup_title));
                    item.setEnabled(true);
                    item.setSelected(preferences.getBoolean("preferences_alerts_popup", true));
                    if (!alertsEnabled) {
                        item.setCheckable(false);
                    }
                } else if (i == 6) {
                    ensureReminderValues();
                    item.setHint(resolveString(R.string.preferences_default_reminder_title));
                    int reminderMethod = preferences.getInt(
                            "preferences_default_reminder_method", 0);
                    int reminderTime = preferences.getInt(
                            "preferences_default_reminder", 10);

                    String reminderLabel;
                    // Method 0 rows show a relative reminder label looked up after adding the
                    // stored minutes to the list; other methods show the minutes as a time of day,
                    // as in the dialog.
                    if (reminderMethod == Reminders.METHOD_DEFAULT) {
                        ReminderUtils.addMinutesToList(getActivity(), reminderValues,
                                reminderLabels, reminderTime);
                        // This has the same precondition as the dialog: addMinutesToList must
                        // have added reminderTime, or get() throws.
                        int labelIndex = reminderValues.indexOf(reminderTime);
                        reminderLabel = reminderLabels.get(labelIndex);
                        item.setLabel("(" + reminderMethodLabels.get(reminderMethod) + ") "
                                + reminderLabel);
                    } else {
                        int hour = reminderTime / 60;
                        int minute = reminderTime % 60;

                        Time time = new Time();
                        time.hour = hour;
                        time.minute = minute;

                        reminderLabel = DateUtils.formatDateTime(getActivity(), time.toMillis(true),
                                DateUtils.FORMAT_SHOW_TIME);
                        item.setLabel("(" + reminderMethodLabels.get(reminderMethod) + ") "
                                + reminderLabel);
                    }
                } else if (i == 7) {
                    item.setHint(resolveString(R.string.snooze_per_event_label));
                    item.setLabel(resolveString(R.string.snooze_per_event_description));
                    item.setEnabled(true);
                    item.setSelected(preferences.getBoolean(
                            "preferences_snooze_per_event", false));
                } else if (i == 8) {
                    ensureReminderValues();
                    item.setHint(resolveString(R.string.preferences_default_snooze_dialog));
                    int snoozeTime = getDefaultSnooze();

                    // Adds the stored snooze to the lists first, so indexOf can find it even when
                    // it is a custom value.
                    ReminderUtils.addMinutesToList(getActivity(), snoozeValues, snoozeLabels,
                            snoozeTime);
                    int position = snoozeValues.indexOf(snoozeTime);
                    item.setLabel(snoozeLabels.get(position));
                }
            } else if (i >= 9 && i < 16) {
                item.setIcon(2);

                item.setSubtitle(resolveString(R.string.preferences_general_title));
                if (i == 9) {
                    item.setHint(resolveString(R.string.wordwrap));

                    ensureWordWrapLabels();

                    int selectedOption = PreferenceHelper.getWordWrapOption(getActivity());
                    // The stored option indexes the label array directly, so it must be within the
                    // array's range.
                    item.setLabel(wordWrapLabels[selectedOption]);

                } else if (i == 10) {
                    item.setHint(resolveString(R.string.widget_header_style));

                } else if (i == 11) {
                    item.setHint(resolveString(R.string.text_color));
                    item.setVisible(true);
                    // -1 is the stored value for no custom text color, matching the dialog's
                    // neutral button.
                    item.color = preferences.getInt("allday_event_text_color", -1);
                } else if (i == 12) {
                    item.setHint(resolveString(R.string.preferences_week_start_day_title));
                    item.setLabel(DateTimeUtils.getDayOfWeekName(preferences.getInt(
                            "first_day_of_week", Calendar.SUNDAY), false));
                } else if (i == 13) {
                    boolean isEnabled = preferences.getBoolean("preferences_show_week_num", false);
                    item.setHint(resolveString(R.string.preferences_show_week_num_title));
                    item.setEnabled(true);
                    item.setSelected(isEnabled);
                } else if (i == 14) {
                    ensureCustomViewTypes();

                    int checkItem = preferences.getInt("preference_customViewTypeIndex", 6);
                    item.setHint(resolveString(R.string.preferences_calendar_view_setting));
                    // The stored index selects the label directly, with the same default of 6 as
                    // the picker dialog.
                    item.setLabel(customViewLabels[checkItem]);
                } else if (i == 15) {
                    boolean isEnabled = preferences.getBoolean("preferences_enable_stickers", false);
                    item.setHint(resolveString(R.string.preferences_use_sticker));
                    item.setEnabled(true);
                    item.setSelected(isEnabled);
                }
            } else {
                // Every remaining index, here only 16, becomes the about row that opens
                // InfoActivity.
                item.setIcon(4);

                item.setSubtitle(resolveString(R.string.preferences_about_title));
                item.setHint(resolveString(R.string.menu_about_preferences));
            }

            items.add(item);
        }

        return items;
    }

    protected void ensureWordWrapLabels() {
        if (wordWrapLabels == null) {
            wordWrapLabels = resources.getStringArray(R.array.preferences_wordwrap_labels);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return without RESULT_OK and leave the stored ringtone unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    handleRingtoneResult(data);
                    break;
                default:
                    break;
            }
        }

    }

    protected void handleRingtoneResult(Intent data) {
        final String PREFERENCES_ALERTS_RINGTONE = "preferences_alerts_ringtone";

        if (getActivity() != null) {
            if (data != null) {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                // A null picked URI means silence: it is stored as null together with the
                // explicit-choice flag, so the first-time default is not saved again later.
                String ringtoneUri = (uri == null) ? null : uri.toString();

                Ringtone tone = RingtoneManager.getRingtone(getActivity(), uri);
                String ringtoneName = (uri != null) ? tone.getTitle(getActivity()) : null;
                // Save the preference
                Editor editor = preferences.edit();
                editor.putString(PREFERENCES_ALERTS_RINGTONE, ringtoneUri);
                editor.putBoolean("alarm_set_explicitly_by_user", true);
                editor.putString("ringtoneName", ringtoneName);
                editor.commit();

                // Notify the view
                EventInfo item = (EventInfo) items.get(3);
                item.setLabel(ringtoneName);

                refreshItems();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The ad view is paused and resumed along with the fragment, and destroyed in onDestroy.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        // Rows are rebuilt on every resume, so values changed elsewhere are shown. The snooze
        // picker's callback labels the row it was made for, so it is made again for the new rows.
        timePicker = null;
        loadItems();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void onListVisibilityChanged(boolean useBasic) {
    }

    /**
     * Sends the week start change as an implicit broadcast with no extras; receivers must read
     * first_day_of_week from preferences.
     */
    protected void broadcastWeekStartChanged() {
        // broadcast week start day change
        Intent intent = new Intent();
        intent.setAction("com.example.vera.birthdayreminder.FIRST_DAY_OF_WEEK_CHANGED");
        Activity activity = getActivity();

        if (activity != null)
            activity.sendBroadcast(intent);
    }

    /**
     * Asks app widgets to redraw after a display option they show has changed.
     */
    protected void broadcastWidgetUpdate() {
        // broadcast change for widget
        Intent intent = new Intent();
        intent.setAction("com.android.calendar.APPWIDGET_UPDATE");
        Activity activity = getActivity();

        if (activity != null)
            activity.sendBroadcast(intent);
    }

    /**
     * Does nothing once the fragment is detached; otherwise it flips the row, stores the new state
     * and notifies widgets. toggleStickers below follows the same steps for its own key.
     */
    protected void toggleWeekNumber(EventInfo eventInfo) {
        if (getActivity() != null) {
            eventInfo.setSelected(!eventInfo.isSelected());

            Editor editor = preferences.edit();
            editor.putBoolean("preferences_show_week_num", eventInfo.isSelected());
            editor.commit();
            refreshItems();

            broadcastWidgetUpdate();
        }
    }

    protected void toggleStickers(EventInfo eventInfo) {
        if (getActivity() != null) {
            eventInfo.setSelected(!eventInfo.isSelected());

            Editor editor = preferences.edit();
            editor.putBoolean("preferences_enable_stickers", eventInfo.isSelected());
            editor.commit();
            refreshItems();

            broadcastWidgetUpdate();
        }
    }

    @Override
    public void onDestroy() {
        if (null != adView) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public String getSectionKey(Object item) {
        EventInfo eventInfo = (EventInfo) item;

        return eventInfo.getSubtitle();
    }

    @Override
    public boolean isSameSection(Object item1, Object item2) {
        EventInfo first = (EventInfo) item1;
        EventInfo second = (EventInfo) item2;

        return first.getIcon() == second.getIcon();
    }
}
