/*
 * Runs the app's main screen: a navigation drawer switches the content area between a month grid
 * driven by the shared CalendarController and three birthday lists filtered by date of birth,
 * while the toolbar title follows the controller's title events. On creation it initialises the
 * Facebook SDK and login callback, reads preferences, registers with the controller, takes the
 * starting time from an optional "selectedTime" extra and builds the views, then starts the
 * contacts sync, the Facebook login or import flow and the promo dialogs. Changes to the custom
 * view range and header theme preferences apply at once, or are flagged while paused and applied
 * in onResume. Runtime permission requests gate the contacts sync (code 419) and activities
 * launched through startActivityWithPermissions (code 420). A refresh spinner runs until a
 * sync-complete broadcast arrives or a five-second timeout stops it.
 */
package com.jalvivex.vera.birthdayreminder;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarEvent;
import com.android.calendar.CalendarEventListener;
import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.android.calendar.month.MonthByWeekFragment;
import com.example.appcompattoolbar.IdIds;
import com.example.appcompattoolbar.LayoutIds;
import com.promo.dialog.PromoDialog;
import com.promo.dialog.PromoDialogListener;
import lib.promo.dialog.helper.PromoDialogHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.model.GraphUser;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.jalvivex.vera.birthdayreminder.drawer.DrawerCallbacks;
import com.jalvivex.vera.birthdayreminder.drawer.InsetsCallback;
import com.jalvivex.vera.birthdayreminder.drawer.NavigationDrawerFragment;
import com.melnykov.fab.FloatingActionButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Listens to its own preferences, to CalendarController events under handler id 0, to drawer
 * selections and window insets, and to premium state and purchase results.
 */
public class BirthdayReminderActivity extends AppCompatActivity implements
        OnSharedPreferenceChangeListener, CalendarEventListener, DrawerCallbacks,
        InsetsCallback, PremiumStateListener {
    /**
     * Double-brace initialisation makes an anonymous ArrayList subclass holding the same three
     * read permissions that the login calls below pass inline.
     */
    private static final List<String> FACEBOOK_READ_PERMISSIONS = new ArrayList<String>() {
        {
            add("user_friends");
            add("public_profile");
            add("user_birthday");
        }
    };
    /**
     * Serves only as a progress spinner: it stays disabled except while a refresh runs, so a pull
     * gesture cannot start one.
     */
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Set by createFragment only for the month view; updateCustomView acts on it only while it is
     * a MonthByWeekFragment.
     */
    Fragment currentFragment = null;
    CalendarController calendarController = null;
    SharedPreferences preferences = null;
    boolean isFirstUse = false;
    boolean isPremium = false;
    PromoDialogHelper promoDialogHelper = null;
    CallbackManager callbackManager;
    FloatingActionButton floatingActionButton = null;
    MonthByWeekFragment monthFragment = null;
    Fragment birthdaysListFragment = null;
    Fragment acquaintancesListFragment = null;
    BirthdayCardFragment birthdayCardFragment = null;
    /**
     * Scratch Time reused by the today action and the go-to dialog, created on first use.
     */
    Time selectedTime = null;
    int[] customViewTypeIds = null;
    Toolbar toolbar = null;
    private String[] customViewTypeNames = null;
    private int[] customViewTypeValues = null;
    private HeaderView headerView = null;
    private int currentViewType = 0;
    private Menu optionsMenu = null;
    private String[] customViewTypeLabels = null;
    /**
     * True between onPause and onResume; while it is set, preference changes only raise the two
     * flags below, which onResume clears by applying them.
     */
    private boolean isPaused = false;
    private boolean needsViewUpdate = false;
    private boolean needsHeaderUpdate = false;
    /**
     * Scratch Time objects reused by formatCustomView for a range's first and last instants,
     * created lazily in the current timezone.
     */
    private Time tempTime;
    private Time tempTimeEnd;
    /**
     * timeFormatter writes into this builder, and its toString returns the whole builder, so each
     * formatting call must start from an empty builder or titles would run together.
     */
    private StringBuilder timeFormatBuilder;

    private Formatter timeFormatter;
    /**
     * Posted with a 5000 ms delay by startRefreshAnimation so the spinner stops even when no
     * sync-complete broadcast arrives; the receiver removes it when one does.
     */
    Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(false);
        }
    };
    private DrawerLayout drawerLayout;

    /**
     * Checked by startBirthdaySync; any that are missing are requested with code 419.
     */
    private String[] contactPermissions = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};

    /**
     * Checked by startActivityWithPermissions; any that are missing are requested with code 420.
     */
    private String[] calendarPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_SMS};
    private NavigationDrawerFragment navigationDrawerFragment;
    /**
     * Saved by startActivityWithPermissions and started from onRequestPermissionsResult once
     * request 420 is granted; it stays set afterwards.
     */
    private Intent pendingIntent = null;
    /**
     * Kept so a second go-to request can dismiss the previous picker first.
     */
    private DatePickerDialog gotoDatePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised before the CallbackManager and LoginManager below are used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // After a successful login the user id is saved and importFacebookData
                        // runs, which checks the access token again before starting the sync.
                        if (loginResult != null) {
                            AccessToken token = loginResult.getAccessToken();
                            if (token != null) {
                                String userId = token.getUserId();
                                CalendarUtils.saveFacebookUserId(BirthdayReminderActivity.this,
                                        userId);
                                importFacebookData();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });

        // The listener registered here stays in place across pauses and is removed only in onPause
        // when the activity is finishing.
        preferences = CalendarUtils.getPrefs(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // The helper must exist before checkFirstUse, which shows it on first launch but skips it
        // while it is null.
        promoDialogHelper = new PromoDialogHelper(this, preferences,
                "h1 { margin-left: 0px; font-size: 1.2em;}\nli { margin-left: 0px; }\nul { padding-left: 2em; }");
        checkFirstUse();
        isPremium = CalendarUtils.isAdFreePurchased(this);
        PremiumUpgradeManager.startBillingIfNeeded(this);

        calendarController = CalendarController.getInstance(this);
        // Registers under handler id 0 so UPDATE_TITLE events reach onCalendarEvent; onPause
        // removes this id and onResume adds it back.
        calendarController.addEventHandler(0, this);

        // Set before initViews, whose month view starts at the controller's time.
        // -1 means no "selectedTime" extra was passed, in which case the current time is used.
        long timeMillis = -1;
        if (getIntent() != null) {
            if (getIntent().getExtras() != null)
                timeMillis = getIntent().getExtras().getLong("selectedTime", -1);
        }
        if (timeMillis == -1)
            timeMillis = System.currentTimeMillis();
        calendarController.setTime(timeMillis);

        initViews(savedInstanceState);

        // Builder and formatter are shared by every title-formatting call in formatSelectedTime
        // and formatCustomView.
        timeFormatBuilder = new StringBuilder(50);
        timeFormatter = new Formatter(timeFormatBuilder, Locale.getDefault());

        // Starts the contacts birthday sync only when contacts are not yet synced; the Facebook
        // check then may show its consent dialog or start a login.
        syncBirthdays();
        checkFacebookLogin();
        startContactsWatcher();
        // On first use checkFirstUse has already shown the promo helper, so showPromoDialog skips
        // its own dialog.
        showPromoDialog();
        showInviteDialog();
    }

    /**
     * Builds a PromoDialog over the shared preferences with share, positive, negative and "never"
     * labels; only share acts, opening the app invite, while the other callbacks just log
     * screen-view names. Whether it appears is left to PromoDialog and the thresholds given.
     */
    private void showInviteDialog() {
        PromoDialog promoDialog = new PromoDialog(this, preferences);
        promoDialog.setThresholds(2, 2, 3, 1);
        promoDialog.setMessage(getResources().getString(R.string.invite_message));
        promoDialog.setShareLabel(getResources().getString(R.string.share));
        promoDialog.setPositiveLabel(getResources().getString(android.R.string.ok));
        promoDialog.setNegativeLabel(getResources().getString(android.R.string.no));
        promoDialog.setLaterLabel(getResources().getString(R.string.never));

        promoDialog.setListener(new PromoDialogListener() {
            @Override
            public void onShare() {
                shareInvite();
            }

            @Override
            public void onLater() {
                CalendarUtils.logScreenView("purchase_later");
            }

            @Override
            public void onNegative() {
                CalendarUtils.logScreenView("purchase_negative");
            }

            @Override
            public void onShown() {
                CalendarUtils.logScreenView("purchase_popup_shown");
            }
        });
        promoDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("BirthdayReminder", "onBackPressed");
    }

    /**
     * Go-to, today and custom range items apply only to the month view at position 0, so they are
     * hidden for the lists; before the menu exists this does nothing and onCreateOptionsMenu
     * applies it later.
     */
    private void updateMenuVisibility(int position) {
        boolean visible = (position == 0);
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.go_to).setVisible(visible);
            optionsMenu.findItem(R.id.action_today).setVisible(visible);
            optionsMenu.findItem(R.id.custom_view).setVisible(visible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        calendarController.removeEventHandler(0);
        // Pairs with registerReceiver in onResume, so the receiver is registered only while the
        // activity is resumed.
        unregisterReceiver(syncCompleteReceiver);
        if (isFinishing()) {
            // Mark the Facebook import as canceled if the login never completed.
            if (!preferences.getBoolean(
                    "facebook_session_login_complete",
                    false)) {
                Editor editor = preferences.edit();
                editor.putBoolean(
                        "facebook_import_user_canceled",
                        true);
                editor.commit();
            }

            preferences.unregisterOnSharedPreferenceChangeListener(this);
        } else {
            // When the activity is only pausing, not finishing, a preloaded interstitial is shown
            // through CalendarUtils.
            CalendarUtils.showLoadedInterstitial(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BIRTHDAYREMINDER_SYNC_COMPLETE");
        registerReceiver(syncCompleteReceiver, intentFilter);
        isPaused = false;
        // Applies the preference changes that arrived while paused.
        if (needsViewUpdate) {
            updateCustomView();
        }
        if (needsHeaderUpdate) {
            refreshHeaderTheme();
        }
        calendarController.addEventHandler(0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller instance obtained with getInstance(this) in onCreate.
        CalendarController.removeInstance(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PremiumUpgradeManager.handleBillingResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);

            if (requestCode == AppInviteDialog.DEFAULT_REQUEST_CODE) {
            }
        }
    }

    /**
     * Returns true only when a non-expired access token exists. Otherwise it shows the import
     * consent dialog when PreferenceHelper says it is due, or else starts the login directly
     * unless the import was canceled earlier, and returns false in all those cases.
     */
    private boolean checkFacebookLogin() {
        boolean hasLoggedIn = true;

        // Now determines if we have a valid facebook session in place.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired()) {
            // we don't have a valid session, then lets show a dialog asking the
            // user
            // if they want to import their facebook birthdays.
            if (PreferenceHelper.shouldShowFacebookImport(this)) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.import_friends_title)
                        .setMessage(R.string.import_friends_details)
                        .setIcon(R.drawable.facebook_logo)
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Records consent and the show time before the login starts;
                                // setting the login-complete flag here keeps onPause from marking
                                // the import canceled if the activity finishes before the login
                                // returns.
                                Editor editor = preferences.edit();
                                editor.putBoolean(
                                        "facebook_import_user_canceled",
                                        false);
                                editor.putBoolean(
                                        "facebook_session_login_complete", true);
                                editor.putLong("facebook_import_dialog_last_show_time",
                                        System.currentTimeMillis());
                                editor.commit();

                                dialog.dismiss();

                                LoginManager.getInstance().logInWithReadPermissions(
                                        BirthdayReminderActivity.this,
                                        Arrays.asList("public_profile", "user_friends",
                                                "user_birthday"));
                            }
                        });

                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getText(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel marks the import as canceled and stamps the show time.
                                Editor editor = preferences.edit();
                                editor.putBoolean(
                                        "facebook_import_user_canceled",
                                        true);
                                editor.putLong("facebook_import_dialog_last_show_time",
                                        System.currentTimeMillis());
                                editor.commit();
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            } else if (!PreferenceHelper.isFacebookImportCanceled(this)) {
                // With no dialog due and no earlier cancel, login starts straight away with the
                // same three read permissions.
                LoginManager.getInstance().logInWithReadPermissions(this,
                        Arrays.asList("public_profile", "user_friends", "user_birthday"));
            }
            hasLoggedIn = false;
        }
        return hasLoggedIn;
    }

    /**
     * Requests user profile information to get and save the user id if needed
     * then triggers a Facebook sync.
     */
    final void importFacebookData() {
        if (!checkFacebookLogin()) {
            return;
        }
        // With a saved user id the sync starts at once; otherwise a Graph me-request fetches the
        // id asynchronously, saves it, and then syncs only if CalendarUtils.needsFacebookSync
        // agrees.
        if (CalendarUtils.hasFacebookUser(this)) {
            startFacebookSyncService();
        } else {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && !accessToken.isExpired()) {
                GraphRequest.newMeRequest(accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {

                            @Override
                            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                                GraphUser graphUser = new GraphUser(jsonObject);
                                CalendarUtils.saveFacebookUserId(
                                        BirthdayReminderActivity.this, graphUser.id);
                                syncFacebookIfNeeded();
                            }
                        }).executeAsync();
            }
        }
    }

    /**
     * Starts the Facebook sync if it is needed.
     */
    final void syncFacebookIfNeeded() {
        if (isFacebookImportEnabled()) {
            startFacebookSyncService();
        }
    }

    private boolean isFacebookImportEnabled() {
        return CalendarUtils.needsFacebookSync(this);
    }

    private void startFacebookSyncService() {
        Intent i = new Intent(this, FacebookSyncService.class);
        startService(i);
    }

    @Override
    public long getNotificationId() {
        return 3106L;
    }

    /*
     * Updates the shown time when the selected day changes.
     */
    @Override
    public void onCalendarEvent(CalendarEvent event) {
        // Only title updates matter; the start time is used when present, otherwise the end time.
        if (event.eventType == CalendarController.UPDATE_TITLE) {
            updateSelectedTime(event.startTime != null
                    ? event.startTime.toMillis(true) : event.endTime.toMillis(true));
        }
    }

    private void updateSelectedTime(final long timeMillis) {
        ActionBar actionBar = getSupportActionBar();
        // Titles are set only once initViews has made the action bar.
        if (actionBar == null)
            return;
        actionBar.show();
        // Only the month view at currentViewType 0 shows the selected date as its title; the lists
        // keep the titles set by updateTitle.
        if (currentViewType == 0) {
            actionBar.setTitle(formatSelectedTime(timeMillis));
        }
    }

    private String formatSelectedTime(long timeMillis) {
        String formattedTime;
        // With the default 42 the title is the month and year of timeMillis (FORMAT_NO_MONTH_DAY);
        // any other stored range becomes a start-to-end span from formatCustomView, which reads
        // the controller's time rather than timeMillis.
        int viewType = preferences.getInt("preference_customViewType", 42);
        if (viewType != 42) {
            formattedTime = formatCustomView(viewType);
        } else {
            formattedTime = DateUtils.formatDateRange(this, timeFormatter, timeMillis,
                    timeMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_NO_MONTH_DAY)
                    .toString();
        }
        // reset length as we are reusing the same string builder.
        timeFormatBuilder.setLength(0);
        return formattedTime;
    }

    /**
     * Builds a span of viewType days starting at midnight of the controller's time; for ranges
     * above 7 days the start is first moved back to the configured first weekday.
     */
    private String formatCustomView(int viewType) {
        if (tempTime == null)
            tempTime = new Time(Time.getCurrentTimezone());
        tempTime.set(CalendarController.getInstance(this).getTime());
        tempTime.second = tempTime.minute = tempTime.hour = 0;
        if (viewType > 7) {
            // calculate correct starting weekday by pref
            int weekDay = preferences.getInt("first_day_of_week", 1);
            // Time.weekDay counts Sunday as 0. With the default pref 1, a Wednesday (3) gives
            // dayDiff 3 and moves back to Sunday; with pref 2, a Sunday (0) gives -1, raised to 6,
            // which moves back to Monday.
            int dayDiff = tempTime.weekDay - weekDay + 1;
            if (dayDiff != 0) {
                if (dayDiff < 0) {
                    dayDiff += 7;
                }
                tempTime.monthDay -= dayDiff;
                // normalize rolls a zero or negative monthDay into the previous month.
                tempTime.normalize(true);
            }
        }
        // The end lies viewType whole days later minus one second, so the span stays inside its
        // last day: 14 from a Sunday at 00:00 ends on the second Saturday at 23:59:59.
        long endMillis = tempTime.toMillis(true) + (viewType * 60L * 60 * 24 * 1000) - 1000;
        if (tempTimeEnd == null)
            tempTimeEnd = new Time(Time.getCurrentTimezone());
        tempTimeEnd.set(endMillis);
        int flags = 0;
        // When the span crosses a month boundary the month is abbreviated; the year is left out
        // either way.
        if (tempTime.month != tempTimeEnd.month) {
            flags = DateUtils.FORMAT_ABBREV_MONTH;
            flags |= DateUtils.FORMAT_SHOW_DATE;
            flags |= DateUtils.FORMAT_NO_YEAR;
        } else {
            flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        }
        timeFormatBuilder.setLength(0);
        return DateUtils
                .formatDateRange(this, timeFormatter,
                        tempTime.toMillis(true),
                        endMillis, flags, Time.getCurrentTimezone()).toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        optionsMenu = menu;
        this.getMenuInflater().inflate(IdIds.main, menu);
        // The upgrade item is hidden at inflation once the purchase is recorded, and later by
        // hideUpgradeMenuItem when it completes.
        if (CalendarUtils.isAdFreePurchased(this)) {
            menu.findItem(R.id.action_upgrade).setVisible(false);
        }
        // The drawer may have picked a position before the menu existed, so visibility is applied
        // here as well.
        if (navigationDrawerFragment != null)
            updateMenuVisibility(navigationDrawerFragment
                    .getCurrentPosition());
        MenuItem item = menu.findItem(R.id.action_today);
        // On API 16 and later the today icon is a LayerDrawable whose date is updated for the
        // current timezone; older versions get a static icon without a date.
        if (CalendarUtils.isApi16OrLater()) {
            CalendarUtils.updateTodayIcon((LayerDrawable) item.getIcon(),
                    this,
                    Time.getCurrentTimezone());
        } else {
            item.setIcon(R.drawable.ic_menu_today_no_date_holo_light);
        }
        return true;
    }

    private void hideUpgradeMenuItem() {
        if (optionsMenu != null) {
            MenuItem upgradeMenuItem = optionsMenu.findItem(R.id.action_upgrade);
            if (upgradeMenuItem != null) {
                upgradeMenuItem.setVisible(false);
            }
        }
    }

    /**
     * Marks an upgrade as in progress on PremiumUpgradeManager before starting the purchase.
     */
    public void showUpgradeDialog() {
        PremiumUpgradeManager.upgradeInProgress = true;
        PremiumUpgradeManager.purchasePremium(this);
    }

    /**
     * Loads labels and values once; the two arrays are read by the same index, so they must match
     * in length and order.
     */
    private void loadCustomViewOptions() {
        if (customViewTypeLabels == null) {
            customViewTypeLabels = getResources().getStringArray(R.array.custom_view_types);
            customViewTypeIds = getResources().getIntArray(R.array.custom_view_values);
        }
    }

    private void showCustomViewDialog() {
        loadCustomViewOptions();
        // Preselects the stored index, 6 by default.
        int customViewIndex = preferences.getInt("preference_customViewTypeIndex", 6);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(customViewTypeLabels, customViewIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing the value triggers onSharedPreferenceChanged, which resizes the
                        // month view now or after resume; storing the index keeps the preselection
                        // right next time.
                        Editor editor = preferences.edit();
                        editor.putInt("preference_customViewType", customViewTypeIds[which]);
                        editor.putInt("preference_customViewTypeIndex", which);
                        editor.commit();
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    private void updateCustomView() {
        needsViewUpdate = false;
        // Without a month view (recreated on a list), createFragment reads the range later.
        if (!(currentFragment instanceof MonthByWeekFragment))
            return;
        int viewType = preferences.getInt("preference_customViewType", 14);
        // Ranges under 7 days are raised to one week, as in createFragment, so numWeek is never 0.
        if (viewType < 7)
            viewType = 7;
        // A month fragment without arguments gets a fresh Bundle; otherwise its existing arguments
        // are updated, so a recreated fragment keeps the new week count.
        if (((MonthByWeekFragment) currentFragment).getArguments() == null) {
            Bundle args = new Bundle();
            // numWeek is the range in days divided by 7 with integer division. The default of 14
            // gives 2 weeks, and 10 gives 1.
            args.putInt("numWeek", viewType / 7);
            ((MonthByWeekFragment) currentFragment).setArguments(args);
            ((MonthByWeekFragment) currentFragment).setNumWeeks(viewType / 7);
        } else {
            ((MonthByWeekFragment) currentFragment).getArguments().putInt("numWeek", viewType / 7);
            ((MonthByWeekFragment) currentFragment).setNumWeeks(viewType / 7);
        }
    }

    private void showGoToDateDialog() {
        // Seeds the picker with the controller's current date; the chosen date goes to
        // DatePickerListener.
        if (selectedTime == null) {
            selectedTime = new Time();
        }
        selectedTime.set(calendarController.getTime());
        DatePickerListener listener = new DatePickerListener(this);
        // Dismisses a previous picker so only one is open at a time.
        if (gotoDatePickerDialog != null) {
            gotoDatePickerDialog.dismiss();
        }
        gotoDatePickerDialog = DatePickerDialog.newInstance(
                listener, selectedTime.year, selectedTime.month, selectedTime.monthDay);
        gotoDatePickerDialog.setFirstDayOfWeek(CalendarUtils.getCalendarFirstDayOfWeek(this));
        // Years offered run from 1910 through 2036.
        gotoDatePickerDialog.setYearRange(1910, 2036);
        gotoDatePickerDialog.show(getFragmentManager(), "gotodatePickerDialogFragment");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_today) {
            if (selectedTime == null)
                selectedTime = new Time();
            // Today moves the controller to the current time, passing the same Time as start and
            // end.
            selectedTime.set(System.currentTimeMillis());
            calendarController.goTo(this, CalendarController.GO_TO,
                    selectedTime, selectedTime, -1L, 0);
            return true;
        } else if (id == R.id.custom_view) {
            showCustomViewDialog();
            return true;
        } else if (id == R.id.go_to) {
            showGoToDateDialog();
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (id == R.id.action_refresh) {
            refreshData();
            return true;
        } else if (id == R.id.action_share) {
            shareInvite();
            return true;
        } else if (id == R.id.action_upgrade) {
            showUpgradeDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the spinner, then starts the contacts sync, which may first request permissions, and
     * the Facebook import, which may show its consent dialog or a login instead.
     */
    private void refreshData() {
        startRefreshAnimation();
        startBirthdaySync();
        importFacebookData();
    }

    final void shareInvite() {
        showAppInvite();
    }

    /**
     * Reaches startBirthdaySync only when CalendarUtils reports the contacts as not yet synced.
     */
    public void syncBirthdays() {
        requestPermissionsIfNeeded();
    }

    protected void requestPermissionsIfNeeded() {
        if (!CalendarUtils.isContactsSynced(this)) {
            startBirthdaySync();
        }
    }

    /**
     * From Android 6.0 each contacts permission is checked; missing ones are requested with code
     * 419 and the sync waits for onRequestPermissionsResult, otherwise BirthdaySyncService starts
     * at once. Older versions start it directly.
     */
    protected void startBirthdaySync() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missingPermissions = null;
            for (int i = 0; i < contactPermissions.length; i++) {
                if (checkSelfPermission(contactPermissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    if (missingPermissions == null) {
                        missingPermissions = new ArrayList<>();
                    }
                    missingPermissions.add(contactPermissions[i]);
                }
            }
            if (missingPermissions != null && missingPermissions.size() > 0) {
                requestPermissions(missingPermissions.toArray(new
                        String[missingPermissions.size()]), 419);
            } else {
                Intent syncIntent = new Intent(this, BirthdaySyncService.class);
                startService(syncIntent);
            }
        } else {
            Intent syncIntent = new Intent(this, BirthdaySyncService.class);
            startService(syncIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first result is read: for code 419 a grant starts the sync, and for code 420 it
        // starts the saved pendingIntent. A denial does nothing, so the sync or intent does not
        // start.
        if (requestCode == 419 && grantResults.length > 0 && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED) {
            Intent syncIntent = new Intent(this, BirthdaySyncService.class);
            startService(syncIntent);
        } else if (requestCode == 420 && grantResults.length > 0 && grantResults[0]
                == PackageManager.PERMISSION_GRANTED) {
            if (pendingIntent != null)
                startActivity(pendingIntent);
        }
    }

    /**
     * ContactsWatcher runs as a started service, launched on each onCreate.
     */
    private void startContactsWatcher() {
        Intent i = new Intent(this, ContactsWatcher.class);
        startService(i);
    }

    /**
     * Receives the sync-complete action while resumed; removing every pending timeout and
     * disabling the layout returns the spinner to its idle, non-pullable state.
     */
    final BroadcastReceiver syncCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            swipeRefreshLayout.removeCallbacks(refreshTimeoutTask);
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(false);
        }
    };

    /**
     * The firstUse flag defaults to true and is cleared after the first launch, so the helper
     * shows here at most once while that flag stays stored.
     */
    protected void checkFirstUse() {
        isFirstUse = preferences.getBoolean("firstUse", true);
        if (isFirstUse) {
            if (promoDialogHelper != null)
                promoDialogHelper.show(this);

            Editor editor = preferences.edit();
            editor.putBoolean("firstUse", false);
            editor.commit();
        }
    }

    /**
     * Skipped on first use. Share opens the app invite, and the neutral button opens the app's
     * Facebook page for premium users or starts the purchase otherwise; the dialog appears only
     * when promoDialogHelper.canShow allows, and dismissing it calls promoDialogHelper.show.
     */
    private void showPromoDialog() {
        if (promoDialogHelper != null && !isFirstUse) {
            AlertDialog.Builder builder = promoDialogHelper.createBuilder(false);
            builder.setNegativeButton(R.string.share, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    shareInvite();
                }
            });

            if (CalendarUtils.isAdFreePurchased(this))
                builder.setNeutralButton(R.string.like_on_facebook, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openFacebookPage();
                    }
                });
            else
                builder.setNeutralButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PremiumUpgradeManager.purchasePremium(BirthdayReminderActivity.this);
                    }
                });

            if (promoDialogHelper.canShow()) {
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        promoDialogHelper.show(BirthdayReminderActivity.this);
                    }
                });
                dialog.show();
            }
        }
    }

    private void showAppInvite() {
        // The invite is offered only where AppInviteDialog.canShow reports support; otherwise
        // nothing happens.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
                    .setPreviewImageUrl("https://images.example/preview.png")
                    .build();
            AppInviteDialog.show(this, content);
        }
    }


    /**
     * Runs after the controller time is set, because the drawer's initial selection inside
     * setContentView builds the month fragment from that time.
     */
    private void initViews(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_main);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(ColorResources.orange,
                ColorResources.green,
                ColorResources.blue);
        // Disabled so a pull gesture cannot start a refresh; startRefreshAnimation enables it only
        // while spinning.
        swipeRefreshLayout.setEnabled(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // From here getSupportActionBar is non-null, which updateTitle and updateSelectedTime
        // check before setting titles.
        setSupportActionBar(toolbar);

        // Drawer Layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(ColorResources.primary_color));

        navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        navigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                toolbar);
        // The drawer selected its entry inside setContentView, before the action bar existed.
        updateTitle(navigationDrawerFragment.getCurrentPosition());

        refreshHeaderTheme();
    }

    @Override
    public void onInsetsChanged(Rect insets) {
        // Set margin on toolbar according to window insets
        ViewGroup.MarginLayoutParams mlp
                = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // The toolbar is pushed below the top inset by a margin; insets.top is raised by the
        // toolbar height and then restored, so the caller's Rect ends with its original top.
        mlp.topMargin = insets.top;
        int inset = insets.top;
        insets.top += toolbar.getHeight();
        toolbar.setLayoutParams(mlp);
        insets.top = inset;
    }


    /**
     * Enabling and spinning are posted to the layout's message queue, and a timeout follows 5000
     * ms later; each call posts another timeout, and the receiver's removeCallbacks clears them
     * all.
     */
    private void startRefreshAnimation() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        swipeRefreshLayout.postDelayed(refreshTimeoutTask, 5000);
    }

    /**
     * Returns the content for a drawer position, or null for any position other than 0 to 3.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new MonthByWeekFragment(calendarController.getTime(),
                        false);
                currentFragment = fragment;
                // The stored range in days, 42 by default, becomes a week count: values below 7
                // are raised to 7, so 42 gives 6 weeks and 10 gives 1.
                int customViewType = preferences.getInt(
                        "preference_customViewType",
                        42);
                int weeks = customViewType < 7 ? 7 : customViewType;
                Bundle args = new Bundle();
                args.putInt("numWeek", weeks / 7);
                fragment.setArguments(args);

                // The month fragment registers under R.id.month, so it gets controller events
                // alongside this activity's id 0.
                calendarController.addEventHandler(R.id.month,
                        (CalendarEventListener) fragment);
                break;

            case 1:
                fragment = new BirthdaysListFragment();
                Bundle args1 = new Bundle();
                // Each list gets a WHERE selection on date_of_birth: position 1 shows people with
                // a birthday grouped by upcoming date, 2 those without one, and 3 recent entries
                // flagged show_recent.
                args1.putString("WHERE",
                        "date_of_birth is not null");
                args1.putBoolean("group_by_coming_birthdays", true);
                fragment.setArguments(args1);
                break;

            case 2:
                fragment = new AcquaintancesListFragment();
                Bundle args2 = new Bundle();
                args2.putString("WHERE",
                        "date_of_birth is null");
                fragment.setArguments(args2);
                break;

            case 3:
                fragment = new BirthdayCardFragment();
                Bundle args3 = new Bundle();
                args3.putString("WHERE",
                        "date_of_birth is not null and show_recent = 1");
                args3.putString("type", "recent");
                fragment.setArguments(args3);
                break;
        }

        return fragment;
    }

    final void openFacebookPage() {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.facebook.com/exampleapppage"));
        startActivity(i);
    }

    @Override
    public void onPremiumStatusChanged(boolean isPremium) {
        // Only a switch to premium is acted on, by hiding the upgrade item.
        if (isPremium) {
            hideUpgradeMenuItem();
        }
    }

    /**
     * Stores the purchase flag with commit, so it is written before broadcastPremiumPurchased
     * runs, then logs the upgrade.
     */
    private void completeUpgrade() {
        CalendarUtils.flagUnused = true;
        SharedPreferences.Editor editor = PreferenceHelper.getPrefs(this).edit();
        editor.putBoolean("add_free_item_purchased", true);
        editor.commit();
        CalendarUtils.logScreenView("premium_upgrade_complete");
        broadcastPremiumPurchased();
    }

    private void broadcastPremiumPurchased() {
        // Acts only when CalendarUtils reports the purchase; it then hides the menu item, sends
        // the premium-purchased broadcast and confirms with a toast.
        if (CalendarUtils.isAdFreePurchased(this)) {
            hideUpgradeMenuItem();
            Intent intent = new Intent();
            intent.setAction("com.example.vera.birthdayreminder.PREMIUM_VERSION_PURCHASED");
            sendBroadcast(intent);
            Toast.makeText(this, R.string.upgrade_message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPurchaseResult(boolean success) {
        if (success) {
            completeUpgrade();
        }
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences preferences, String key) {
        // A null key is ignored. While paused a change only sets a flag, and onResume applies it
        // once the activity is visible again.
        if (key != null) {
            if (key.equals("preference_customViewType")) {
                if (isPaused) {
                    needsViewUpdate = true;
                } else {
                    updateCustomView();
                }
            } else if (key.equals("header_theme")) {
                if (isPaused) {
                    needsHeaderUpdate = true;
                } else {
                    refreshHeaderTheme();
                }
            }
        }
    }

    /**
     * Colours the FAB with the header colour from BirthdayUtils; called from initViews and on
     * header_theme changes.
     */
    protected void refreshHeaderTheme() {
        applyFabColor(BirthdayUtils.getHeaderColor(this));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyFabColor(int color) {
        // The FAB is looked up and set up once, on the first call, with a white icon filter,
        // elevation on API 21 and later, and a click that opens EditBirthdayActivity; later calls
        // only recolour it.
        if (floatingActionButton == null) {
            floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
            floatingActionButton.setColorFilter(Color.argb(255, 255, 255, 255));
            if (CalendarUtils.isApi21OrLater()) {
                floatingActionButton.setElevation(5.0f);
            }
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(BirthdayReminderActivity.this, EditBirthdayActivity.class);
                    startActivity(i);
                }
            });
        }
        floatingActionButton.setColorNormal(color);
        floatingActionButton.setColorPressed(color);
        // Normal and pressed states share the header colour, while the ripple uses a pastel
        // version of it.
        floatingActionButton.setColorRipple(CalendarUtils
                .toPastelColor(color));
    }

    // Starts the intent once the needed permissions are granted.
    public void startActivityWithPermissions(Intent intent) {
        // On Android 6.0 and later the intent is saved before checking, so
        // onRequestPermissionsResult can start it once request 420 is granted; with every
        // permission already granted it starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = intent;
            List<String> missingPermissions = null;
            for (int i = 0; i < calendarPermissions.length; i++) {
                if (checkSelfPermission(calendarPermissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    if (missingPermissions == null) {
                        missingPermissions = new ArrayList<>();
                    }
                    missingPermissions.add(calendarPermissions[i]);
                }
            }
            if (missingPermissions != null && missingPermissions.size() > 0) {
                requestPermissions(missingPermissions.toArray(new
                        String[missingPermissions.size()]), 420);
                return;
            }
            startActivity(pendingIntent);
        } else {
            // Below Android 6.0 the permissions were granted at install.
            startActivity(intent);
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        FragmentManager fragmentManager = getFragmentManager();

        // update the main content by replacing fragments
        Fragment fragment = createFragment(position);
        // Before initViews creates the action bar, or before the menu exists, these calls do
        // nothing; initViews and onCreateOptionsMenu apply them afterwards.
        updateTitle(position);
        updateMenuVisibility(position);

        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
    }

    // Positions 1 to 3 set their own title here. Position 0 gets its title from
    // updateSelectedTime.
    private void updateTitle(int position) {
        ActionBar actionBar = getSupportActionBar();
        // Titles are set only once initViews has made the action bar.
        if (actionBar == null)
            return;
        switch (position) {
            case 1:
                actionBar.setTitle(getResources().getString(
                        R.string.menu_friends));
                break;
            case 2:
                actionBar.setTitle(getResources().getString(R.string.menu_friends_requests));
                break;
            case 3:
                actionBar.setTitle(getResources().getString(
                        R.string.menu_recent));
                break;
            default:
                break;
        }
    }
}
