/*
 * Lets the user set up how one home-screen widget looks: theme, header color, background
 * transparency, blur, and date and title text sizes. Each choice is stored in shared preferences
 * under a key built from the widget id. onCreate reads the id from the launching intent, opens the
 * preferences, and binds views and listeners. loadSettings then fills a savedSettings snapshot
 * from the preferences and copies it into the working settings that the controls and theme
 * callbacks edit. OK runs saveSettings, which reads the controls back, stores them on first
 * placement or when something changed, and broadcasts an update. While finishing, onPause deletes
 * a widget id that was being placed but never got configured; the premium callbacks unlock the
 * size controls and re-apply the theme.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.jalvivex.vera.birthdayreminder.BirthdayReminderDrawables;
import com.jalvivex.vera.birthdayreminder.ViewIds;
import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.birthdayreminder.StringResourceIds;
import com.jalvivex.vera.birthdayreminder.PremiumUpgradeManager;
import com.jalvivex.vera.birthdayreminder.PremiumStateListener;

import java.util.HashMap;

/**
 * Settings screen for one widget id. Every value lives under a per-widget key "appwidget<id>_..."
 * in prefs.
 */
public class CalendarWidgetSettingsActivity extends Activity implements
        PremiumStateListener {
    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent has no extras or no id under
     * EXTRA_APPWIDGET_ID, and onCreate then finishes at once.
     */
    protected int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * True when the intent carries launchedFromWidget, meaning an existing widget is being edited
     * again. It decides whether unchanged settings are saved and whether onPause may delete the
     * widget id.
     */
    private boolean launchedFromWidget = false;
    /**
     * Provider reported by AppWidgetManager for this id, or null when no info is returned;
     * sendWidgetUpdate uses it to choose an explicit target.
     */
    private ComponentName widgetProvider;
    /**
     * Theme names from R.array.themes, where a spinner position equals the theme number;
     * trackThemeChange indexes it with settings.theme.
     */
    private String[] themes = null;
    /**
     * Loaded on the first setupHeaderSpinner call and reused on later theme switches.
     */
    private String[] headerColors = null;
    /**
     * Loaded on the first setupColorSpinner call and reused on later switches between themes 1 and
     * 2.
     */
    private String[] themeColors = null;
    private String[] placeholderStrings = null;
    private String[] otherStrings = null;
    /**
     * Set by markSettingsInitialized, then read by loadSettings, saveSettings and onPause, so that
     * call has to come before all of them.
     */
    private SharedPreferences prefs = null;
    protected boolean isTablet = false;
    /**
     * Values as loaded from preferences, with defaults for missing keys; shouldSaveSettings
     * compares the working copy against it.
     */
    private WidgetSettingsState savedSettings = null;
    /**
     * Working copy from savedSettings.copy(), changed by theme selection and filled from the
     * controls in saveSettings.
     */
    private WidgetSettingsState settings = null;
    private String[] extraNames = null;

    /**
     * -1 means no theme is waiting; applyPremiumUnlock selects any other value after the purchase.
     */
    private int pendingTheme = -1;
    /**
     * Starts from CalendarUtils.isAdFreePurchased and changes through the premium callbacks. It
     * decides whether size values are saved and whether the upgrade button shows.
     */
    boolean isPremium = false;

    protected Spinner themeSpinner;
    protected LinearLayout headerGroup;
    protected Spinner headerSpinner;
    protected SeekBar alphaSeekBar;
    protected TextView alphaValue;
    protected TextView blurValue;
    protected MinimumSeekBar blurSeekBar;
    protected LinearLayout blurContainer;
    protected TextView dateLabel;
    protected MinimumSeekBar dateSeekBar;
    protected TextView dateSizeValue;
    protected TextView titleLabel;
    protected MinimumSeekBar titleSeekBar;
    protected TextView titleSizeValue;
    protected Button okButton;
    protected Button cancelButton;
    protected Button upgradeButton;

    /**
     * Logs a flagged activity_session event tagged with this screen's type; onStop passes the same
     * event name to logException before stopping.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CalendarUtils.onActivityStart(this);

        HashMap<String, String> params = CalendarUtils.buildAnalyticsParams();
        params.put("type", "widget_settings_activity");
        CalendarUtils.logEventWithFlag("activity_session", params, true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        CalendarUtils.logException("activity_session");
        CalendarUtils.onActivityStop(this);
    }

    /**
     * Call order here is part of the contract. The id is read first, preferences are opened before
     * any early exit, views are found before listeners are bound, and the stored values are loaded
     * last.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // On a T-store build this call is paired with CalendarUtils.onAppResume in onPause once
        // the activity is finishing.
        if (CalendarUtils.isTstoreBuild(this)) {
            CalendarUtils.onAppPause(this);
        }

        CalendarUtils.initAppState(this);

        // Set the result to CANCELED. This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);

        setTitle(StringResourceIds.widget_settings_title);

        setContentView(R.layout.widget_settings_activity_layout);

        // Only the initial premium state; onPremiumStatusChanged and onPurchaseResult can change
        // it later.
        isPremium = CalendarUtils.isAdFreePurchased(this);

        // Picks the seek-bar ranges and the default text sizes used below.
        isTablet = CalendarUtils.getBooleanResource(this, R.bool.tablet_config);

        readWidgetIdFromIntent();

        // Runs before the invalid-id check so that prefs is already set when finish() leads to
        // onPause. onPause reads prefs while finishing and would otherwise dereference a null
        // field.
        markSettingsInitialized();

        // Bail if the extras carry no widget id.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        findViews();

        // Billing starts before the purchase button can be pressed; its results come back through
        // onActivityResult and the listener callbacks.
        PremiumUpgradeManager.startBillingIfNeeded(this);

        bindListeners();

        // Runs after bindListeners, so setting stored progress values can already reach the label
        // listeners. applyPreferencesToViews also writes each label directly.
        loadSettings();

    }

    /**
     * Every field assigned here is used without a null check later, except upgradeButton in
     * bindListeners. For a non-premium user, updatePremiumViews then enables the size controls and
     * shows the upgrade button.
     */
    protected void findViews() {
        blurContainer = (LinearLayout) findViewById(ViewIds.blurContainer);
        themeSpinner = (Spinner) findViewById(ViewIds.theme_spinner);
        headerGroup = (LinearLayout) findViewById(ViewIds.headerGroup);
        headerSpinner = (Spinner) findViewById(ViewIds.header_spinner);
        alphaSeekBar = (SeekBar) findViewById(ViewIds.alphaSeekBar);
        alphaValue = (TextView) findViewById(ViewIds.alphaValue);
        blurValue = (TextView) findViewById(ViewIds.blurValue);
        blurSeekBar = (MinimumSeekBar) findViewById(ViewIds.blurSeekBar);

        dateSeekBar = (MinimumSeekBar) findViewById(ViewIds.dateSeekBar);
        dateLabel = (TextView) findViewById(ViewIds.dateLabel);
        dateSizeValue = (TextView) findViewById(ViewIds.dateSizeValue);

        titleSeekBar = (MinimumSeekBar) findViewById(ViewIds.titleSeekBar);
        titleSizeValue = (TextView) findViewById(ViewIds.titleSizeValue);
        titleLabel = (TextView) findViewById(ViewIds.titleLabel);

        upgradeButton = (Button) findViewById(ViewIds.upgrade);
        okButton = (Button) findViewById(ViewIds.ok);
        cancelButton = (Button) findViewById(ViewIds.cancel);

        if (!isPremium) {
            updatePremiumViews();
        }
    }

    /**
     * Ranges are configured before values are applied because applyPreferencesToViews subtracts
     * each bar's getMin. The theme is read first so that headerIndex can map the stored header
     * under it.
     */
    protected void loadSettings() {
        setupThemeSpinner();
        configureSeekBarRanges();

        final String theme_pref = String.format("appwidget%d_theme",
                appWidgetId);
        savedSettings = new WidgetSettingsState(this);
        // A widget never saved before defaults to theme 0.
        savedSettings.theme = prefs.getInt(theme_pref, 0);

        applyPreferencesToViews();

        // The copy is taken only after applyPreferencesToViews has filled every field of
        // savedSettings, so both start out equal.
        settings = savedSettings.copy();
        updateForTheme(savedSettings.theme);

        updateAlphaText();
    }

    /**
     * Opens the app preferences into prefs and marks this widget id as initialized. commit writes
     * synchronously before onCreate goes on.
     */
    protected void markSettingsInitialized() {
        prefs = CalendarUtils.getPrefs(this);

        final String pref_settings_done = String.format(
                "appwidget%d_settings_initalized", appWidgetId);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref_settings_done, true);
        editor.commit();
    }

    /**
     * Positions in this list are the theme numbers used by updateForTheme, setBlurVisibility and
     * the appwidget<id>_theme key.
     */
    protected void setupThemeSpinner() {
        themes = getResources().getStringArray(R.array.themes);
        SpinnerAdapter adapter = new SettingsListAdapter<String>(this, this, android.R.layout.simple_spinner_item,
                themes);
        ((ArrayAdapter<?>) adapter)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        themeSpinner.setAdapter(adapter);
    }

    /**
     * Header-color list for theme 0; headerIndex and headerResourceFor map its positions 0 to 7 to
     * the header drawables.
     */
    protected void setupHeaderSpinner() {
        if (headerColors == null)
            headerColors = getResources().getStringArray(R.array.header_colors);

        SpinnerAdapter headerAdapter = new SettingsListAdapter<String>(this, this, android.R.layout.simple_spinner_item,
                headerColors);
        ((ArrayAdapter<?>) headerAdapter)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        headerSpinner.setAdapter(headerAdapter);
    }

    /**
     * Used for themes 1 and 2. It swaps the same headerSpinner over to the theme-color list, whose
     * positions 0 to 2 map to that theme's blue, green and pink drawables.
     */
    protected void setupColorSpinner() {
        if (themeColors == null)
            themeColors = getResources().getStringArray(R.array.theme_colors);
        SpinnerAdapter adapter = new SettingsListAdapter<String>(this, this, android.R.layout.simple_spinner_item,
                themeColors);
        ((ArrayAdapter<?>) adapter)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        headerSpinner.setAdapter(adapter);
    }

    /**
     * Tablet date and title bars span 0 to 32 and phone bars 0 to 22. Blur spans 5 to 50, which
     * MinimumSeekBar keeps as raw progress 0 to 45.
     */
    protected void configureSeekBarRanges() {
        if (isTablet) {
            dateSeekBar.setMin(0);
            dateSeekBar.setMax(32);
            titleSeekBar.setMin(0);
            titleSeekBar.setMax(32);
        } else {
            dateSeekBar.setMin(0);
            dateSeekBar.setMax(22);
            titleSeekBar.setMin(0);
            titleSeekBar.setMax(22);
        }
        // Both setters recompute the raw maximum from the stored minimum and maximum, so this ends
        // at 50 - 5 = 45 whichever is called first.
        blurSeekBar.setMin(5);
        blurSeekBar.setMax(50);
    }

    /**
     * Shows the alpha bar's progress as a percentage, for example 40 becomes "40%".
     */
    protected void updateAlphaText() {
        alphaValue
                .setText(new StringBuilder(Integer.toString(alphaSeekBar
                        .getProgress())).append("%").toString());
    }

    /**
     * Reads each stored value, or its default, into savedSettings and shows it in the matching
     * control and label. It needs setupThemeSpinner and configureSeekBarRanges to have run first.
     */
    protected void applyPreferencesToViews() {
        themeSpinner.setSelection(savedSettings.theme);

        final String header_resource = String.format(
                "appwidget%d_header_resource", appWidgetId);
        savedSettings.headerResource = prefs.getInt(header_resource,
                BirthdayReminderDrawables.header_transparent);
        final int headerIndex = headerIndex(savedSettings.theme,
                savedSettings.headerResource);
        headerSpinner.setSelection(headerIndex);
        // The tag holds the header position; the listener from setHeaderSpinnerListener keeps it
        // up to date.
        headerSpinner.setTag(headerIndex);

        final String alpha_pref = String.format("appwidget%d_alpha", appWidgetId);
        savedSettings.transparency = prefs.getInt(alpha_pref,
                0);
        // Stored alpha runs 0 to 255 and the bar shows a percentage rounded up. For example, 128
        // gives ceil(12800 / 255 = 50.2) = 51.
        int alpha = (int) Math.ceil(100.0 * savedSettings.transparency / 255.0);
        alphaSeekBar.setProgress(alpha);
        alphaValue.setText(new StringBuilder(Integer.toString(alpha)).append("%").toString());

        final String blur_pref = String.format("appwidget%d_blur", appWidgetId);
        // The default blur of 10 lands on the blur bar as raw progress 10 - 5 = 5.
        savedSettings.blur = prefs.getInt(blur_pref, 10);
        blurValue.setText(Integer.toString(savedSettings.blur));

        final String date_size_pref = String.format(
                "appwidget%d_date_size", appWidgetId);
        // Tablets default the date size to 18 and phones to 13.
        if (isTablet) {
            savedSettings.dateSize = prefs.getInt(date_size_pref, 18);
        } else {
            savedSettings.dateSize = prefs.getInt(date_size_pref, 13);
        }

        // MinimumSeekBar.setProgress takes raw progress, so each value is shifted down by the
        // bar's minimum. The size bars have minimum 0, so their values go in unchanged.
        blurSeekBar.setProgress(savedSettings.blur - blurSeekBar.getMin());
        dateSeekBar.setProgress(savedSettings.dateSize - dateSeekBar.getMin());
        dateSizeValue.setText(Integer.toString(savedSettings.dateSize));

        final String title_size_pref = String.format(
                "appwidget%d_title_size", appWidgetId);
        // Tablets default the title size to 16 and phones to 11.
        if (isTablet) {
            savedSettings.titleSize = prefs.getInt(title_size_pref, 16);
        } else {
            savedSettings.titleSize = prefs.getInt(title_size_pref, 11);
        }

        titleSeekBar.setProgress(savedSettings.titleSize - titleSeekBar.getMin());
        titleSizeValue.setText(Integer.toString(savedSettings.titleSize));

        setBlurVisibility(savedSettings.theme);
    }

    /**
     * Blur controls are visible only for theme numbers 7 and above. For lower themes they are GONE
     * and take no space.
     */
    private void setBlurVisibility(int theme) {
        if (theme >= 7) {
            blurContainer.setVisibility(View.VISIBLE);
            blurSeekBar.setVisibility(View.VISIBLE);
        } else {
            blurContainer.setVisibility(View.GONE);
            blurSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a stored header drawable into a spinner position for the theme type: eight header
     * colors for theme 0, three colors each for themes 1 and 2. An unmatched drawable or any other
     * theme type gives 0, so a theme-0 red header looked up under theme 1 selects colorboard blue.
     */
    protected int headerIndex(int themeType, int headerResource) {
        int headerIndex;

        headerIndex = 0;
        if (themeType == 0) {
            if (headerResource == BirthdayReminderDrawables.header_transparent) {
                headerIndex = 0;
            } else if (headerResource == BirthdayReminderDrawables.header_theme_blue) {
                headerIndex = 1;
            } else if (headerResource == BirthdayReminderDrawables.header_theme_red) {
                headerIndex = 2;
            } else if (headerResource == BirthdayReminderDrawables.header_theme_gray) {
                headerIndex = 3;
            } else if (headerResource == BirthdayReminderDrawables.header_theme_green) {
                headerIndex = 4;
            } else if (headerResource == BirthdayReminderDrawables.header_theme_violet) {
                headerIndex = 5;
            } else if (headerResource == BirthdayReminderDrawables.header_theme_yellow) {
                headerIndex = 6;
            } else if (headerResource == BirthdayReminderDrawables.header_theme_hotpink) {
                headerIndex = 7;
            }
        } else if (themeType == 1) {
            if (headerResource == BirthdayReminderDrawables.colorboard_blue) {
                headerIndex = 0;
            } else if (headerResource == BirthdayReminderDrawables.colorboard_green) {
                headerIndex = 1;
            } else if (headerResource == BirthdayReminderDrawables.colorboard_pink) {
                headerIndex = 2;
            }
        } else if (themeType == 2) {
            if (headerResource == BirthdayReminderDrawables.whiteframe_blue) {
                headerIndex = 0;
            } else if (headerResource == BirthdayReminderDrawables.whiteframe_green) {
                headerIndex = 1;
            } else if (headerResource == BirthdayReminderDrawables.whiteframe_pink) {
                headerIndex = 2;
            }
        }

        return headerIndex;
    }

    /**
     * Leaves every field at its initial value when there is no intent or it has no extras.
     */
    protected void readWidgetIdFromIntent() {
        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {

            appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            // remember the widget id
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Missing flag means the widget is being placed, not edited again.
            launchedFromWidget = intent.getBooleanExtra("launchedFromWidget",
                    false);
            // When getAppWidgetInfo returns null, widgetProvider is null and sendWidgetUpdate
            // sends no explicit class.
            AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
            widgetProvider = info != null ? info.provider : null;
        }
    }

    /**
     * The selection comes from the stored header preference, not from the current spinner
     * position. Switching themes therefore resets the header to the saved choice under the new
     * theme type, or to position 0 when the saved drawable belongs to another theme.
     */
    protected void updateHeaderSection(int themeType, boolean show) {
        if (show) {
            headerGroup.setVisibility(View.VISIBLE);
            final String header_resource = String.format(
                    "appwidget%d_header_resource", appWidgetId);
            // This value is replaced in saveSettings, which reads the header from the spinner
            // position.
            settings.headerResource = prefs.getInt(header_resource,
                    BirthdayReminderDrawables.header_transparent);
            final int headerIndex = headerIndex(themeType, settings.headerResource);
            headerSpinner.setSelection(headerIndex);
        } else {
            headerGroup.setVisibility(View.GONE);
        }
    }

    /**
     * OK saves and finishes, and Cancel finishes with the RESULT_CANCELED set in onCreate. Each
     * bar's listener keeps its value label current; saveSettings later parses the date, title and
     * blur labels, so they must hold plain integers.
     */
    protected void bindListeners() {
        setThemeSpinnerListener();

        if (upgradeButton != null) {
            upgradeButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    startPurchase();
                }
            });
        }

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // alphaSeekBar is a plain SeekBar, so this listener gets the raw percentage. Its label
        // carries a "%" sign, which is why saveSettings reads the bar rather than the label.
        alphaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                alphaValue.setText(new StringBuilder(Integer.toString(progress)).append("%").toString());
            }
        });

        // Registered through setListener because setOnSeekBarChangeListener would replace
        // MinimumSeekBar's forwarding listener and lose the minimum offset. The progress arriving
        // here is already the real value.
        dateSeekBar.setListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                dateSizeValue.setText(Integer.toString(progress));
            }
        });

        blurSeekBar.setListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Receives raw progress plus the minimum of 5, so raw 5 shows as 10.
                blurValue.setText(Integer.toString(progress));
            }
        });

        titleSeekBar.setListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                titleSizeValue.setText(Integer.toString(progress));
            }
        });
    }

    /**
     * Theme 0 gets the header-color list, themes 1 and 2 the theme-color list, and every other
     * theme hides the header group. The header listener is attached again after each adapter swap.
     */
    private void updateForTheme(int theme) {
        switch (theme) {
            case 0: {
                setupHeaderSpinner();
                updateHeaderSection(theme, true);
                setHeaderSpinnerListener();
                break;
            }
            case 1:
            case 2: {
                setupColorSpinner();
                updateHeaderSection(theme, true);
                setHeaderSpinnerListener();
                break;
            }
            default: {
                updateHeaderSection(theme, false);
            }
        }

        setBlurVisibility(theme);
    }

    /**
     * Spinner picks go through onThemeSelected, the same path as a theme returned with request
     * code 419.
     */
    private void setThemeSpinnerListener() {
        themeSpinner
                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        onThemeSelected(position);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Stores the chosen position in the spinner's tag; saveSettings itself reads
     * getSelectedItemPosition.
     */
    private void setHeaderSpinnerListener() {
        headerSpinner
                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        ((Spinner) parent).setTag(position);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Logs the saved theme's name; settings.theme must be a valid index into themes.
     */
    private void trackThemeChange() {
        HashMap<String, String> params = CalendarUtils.buildAnalyticsParams();
        params.put("theme", themes[settings.theme]);
        CalendarUtils.logEvent("theme_changed", params);
    }

    /**
     * RESULT_OK is set first, so the host keeps the widget even when nothing gets written. The
     * working settings are filled from the controls and written only when shouldSaveSettings
     * allows, and the activity finishes in every case.
     */
    public void saveSettings() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                appWidgetId);
        setResult(RESULT_OK, resultIntent);

        // translate from percent value for seekbar to 0-255 range
        final int percent = alphaSeekBar.getProgress();
        // Integer arithmetic runs before Math.ceil. For example, 51% gives 13005 / 100 = 130.
        settings.transparency = (int) Math.ceil(percent * 255 / 100);

        settings.headerResource = headerResourceFor(settings.theme);

        // Sizes and blur come from the labels that the seek-bar listeners maintain;
        // Integer.parseInt throws if a label is not a plain integer.
        settings.dateSize = Integer.parseInt(dateSizeValue.getText()
                .toString());

        settings.titleSize = Integer.parseInt(titleSizeValue.getText()
                .toString());

        settings.blur = Integer.parseInt(blurValue.getText()
                .toString());

        if (shouldSaveSettings()) {
            // update settings in shared preferences
            final String header_pref = String.format(
                    "appwidget%d_header_resource", appWidgetId);
            final String alpha_pref = String.format("appwidget%d_alpha",
                    appWidgetId);
            final String conf_pref = String.format("appwidget%d_configured",
                    appWidgetId);
            final String blur_pref = String.format("appwidget%d_blur", appWidgetId);
            final String date_size_pref = String.format("appwidget%d_date_size", appWidgetId);
            final String title_size_pref = String.format("appwidget%d_title_size", appWidgetId);
            final String theme_pref = String.format(
                    "appwidget%d_theme", appWidgetId);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(header_pref, settings.headerResource);
            editor.putInt(alpha_pref, settings.transparency);
            editor.putInt(blur_pref, settings.blur);
            // Sizes are stored only for premium users; otherwise the earlier stored values, or the
            // defaults, stay in effect.
            if (isPremium) {
                editor.putInt(date_size_pref, settings.dateSize);
                editor.putInt(title_size_pref, settings.titleSize);
            }
            editor.putInt(theme_pref, settings.theme);
            // The configured flag tells onPause not to delete this widget id.
            editor.putBoolean(conf_pref, true);
            // commit is synchronous, so the new values are in preferences before the update
            // broadcast below is sent.
            editor.commit();

            trackThemeChange();

            sendWidgetUpdate();
        }
        finish();
    }

    /**
     * Inverse of headerIndex: turns the header spinner's current position into a drawable for the
     * theme. A position outside the theme's list, or a theme other than 0 to 2, falls back to
     * header_transparent.
     */
    protected int headerResourceFor(int theme) {
        int header;
        int position = headerSpinner.getSelectedItemPosition();

        header = BirthdayReminderDrawables.header_transparent;
        if (theme == 0) {
            switch (position) {
                case 0:
                    header = BirthdayReminderDrawables.header_transparent;
                    break;
                case 1:
                    header = BirthdayReminderDrawables.header_theme_blue;
                    break;
                case 2:
                    header = BirthdayReminderDrawables.header_theme_red;
                    break;
                case 3:
                    header = BirthdayReminderDrawables.header_theme_gray;
                    break;
                case 4:
                    header = BirthdayReminderDrawables.header_theme_green;
                    break;
                case 5:
                    header = BirthdayReminderDrawables.header_theme_violet;
                    break;
                case 6:
                    header = BirthdayReminderDrawables.header_theme_yellow;
                    break;
                case 7:
                    header = BirthdayReminderDrawables.header_theme_hotpink;
                    break;
            }
        } else if (theme == 1) {
            switch (position) {
                case 0:
                    header = BirthdayReminderDrawables.colorboard_blue;
                    break;
                case 1:
                    header = BirthdayReminderDrawables.colorboard_green;
                    break;
                case 2:
                    header = BirthdayReminderDrawables.colorboard_pink;
                    break;
            }
        } else if (settings.theme == 2) {
            switch (position) {
                case 0:
                    header = BirthdayReminderDrawables.whiteframe_blue;
                    break;
                case 1:
                    header = BirthdayReminderDrawables.whiteframe_green;
                    break;
                case 2:
                    header = BirthdayReminderDrawables.whiteframe_pink;
                    break;
            }
        }
        return header;
    }

    /**
     * Finishes with whatever result is already set; onPause then decides whether the widget id is
     * deleted.
     */
    public void closeActivity() {
        finish();
    }

    /**
     * Acts only when the activity is finishing. A widget being placed that never got the
     * configured flag has its id deleted through an AppWidgetHost with host id 1. A widget opened
     * again from itself is marked configured even if the user cancelled.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (isFinishing()) {
            if (CalendarUtils.isTstoreBuild(this)) {
                CalendarUtils.onAppResume();
            }

            final String conf_pref = String.format("appwidget%d_configured",
                    appWidgetId);
            boolean alreadyConfigured = prefs.getBoolean(conf_pref, false);
            if (!alreadyConfigured && !launchedFromWidget) {
                // deleteWidget
                AppWidgetHost appWidgetHost = new AppWidgetHost(this, 1);
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            } else {
                if (launchedFromWidget && !alreadyConfigured) {
                    // a widget opened from its own settings counts as configured
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(conf_pref, true);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Broadcasts the update action with the widget id. The intent is explicit only when the
     * provider is CalendarMonthWidgetProvider4to4; for other or unknown providers it stays
     * implicit and goes to receivers matching the action.
     */
    protected void sendWidgetUpdate() {
        Intent intent = new Intent();

        if (widgetProvider != null
                && widgetProvider.getClassName().equals(
                CalendarMonthWidgetProvider4to4.class.getName()))
            intent.setClass(this, CalendarMonthWidgetProvider4to4.class);
        intent.setAction("com.android.calendar.APPWIDGET_UPDATE");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        sendBroadcast(intent);
    }

    /**
     * First placement always saves, which writes the configured flag. Editing again saves only
     * when isSameAs reports that the working settings differ from the loaded snapshot.
     */
    private boolean shouldSaveSettings() {
        return !launchedFromWidget || !settings.isSameAs(savedSettings);
    }

    /**
     * The billing manager sees every result first. When handleBillingResult returns false, the
     * method returns before the superclass call and the request-419 branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean result = PremiumUpgradeManager.handleBillingResult(requestCode, resultCode, intent);
        if (!result) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 419:
                    // A missing theme extra selects theme 0.
                    final int theme = intent.getIntExtra("theme", 0);
                    onThemeSelected(theme);
                    break;
            }
        }
    }

    /**
     * Records the theme in the working settings, moves the theme spinner to it, and reshapes the
     * header and blur rows to match.
     */
    final void onThemeSelected(int theme) {
        settings.theme = theme;
        themeSpinner.setSelection(settings.theme);
        updateForTheme(settings.theme);
    }

    /**
     * Hands the purchase flow to PremiumUpgradeManager; a success reaches this activity through
     * onPurchaseResult.
     */
    final void startPurchase() {
        PremiumUpgradeManager.purchasePremium(this);
    }

    /**
     * The purchase flag is written through PreferenceHelper.getPrefs, the same preferences file as
     * the prefs field.
     */
    private void onUpgradePurchased() {
        isPremium = true;

        SharedPreferences prefs = PreferenceHelper.getPrefs(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("add_free_item_purchased", isPremium);
        editor.commit();

        // Sets isPremium before this call, which then checks the purchase state again before
        // unlocking.
        applyPremiumUnlock();

        CalendarUtils.logScreenView("premium_upgrade_complete");
    }

    /**
     * Every step here runs only when CalendarUtils.isAdFreePurchased returns true.
     */
    private void applyPremiumUnlock() {
        if (CalendarUtils.isAdFreePurchased(this)) {
            isPremium = true;
            // clearPremiumDisabledFlag makes the same isAdFreePurchased check again before
            // writing.
            clearPremiumDisabledFlag();

            Intent premiumIntent = new Intent();
            premiumIntent.setAction("com.example.vera.birthdayreminder.PREMIUM_VERSION_PURCHASED");
            // Announces the purchase with an implicit broadcast of this action.
            sendBroadcast(premiumIntent);

            Toast.makeText(this, StringResourceIds.upgrade_message, Toast.LENGTH_LONG).show();

            // With isPremium now true, this hides the upgrade button and enables the size
            // controls.
            updatePremiumViews();

            if (pendingTheme != -1) {
                settings.theme = pendingTheme;
                themeSpinner.setSelection(settings.theme);
            }

            // Re-applies the current or pending theme so the header and blur rows match it.
            updateForTheme(settings.theme);

            if (upgradeButton != null) {
                upgradeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the size labels' text and enables the blur, date and title bars and their labels with
     * black text. The upgrade button is shown only when isPremium is false; upgradeButton is
     * dereferenced here without the null check used in bindListeners.
     */
    public void updatePremiumViews() {
        dateLabel.setText(StringResourceIds.widget_date_size);
        titleLabel.setText(StringResourceIds.widget_title_size);

        titleSizeValue.setEnabled(true);
        blurSeekBar.setEnabled(true);
        dateSeekBar.setEnabled(true);
        titleSeekBar.setEnabled(true);

        dateLabel.setEnabled(true);
        dateSizeValue.setEnabled(true);
        titleLabel.setEnabled(true);

        dateLabel.setTextColor(Color.BLACK);
        dateSizeValue.setTextColor(Color.BLACK);

        titleLabel.setTextColor(Color.BLACK);
        titleSizeValue.setTextColor(Color.BLACK);

        if (isPremium) {
            upgradeButton.setVisibility(View.GONE);
        } else {
            upgradeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the premiumWidgetsDisabled flag, but only when CalendarUtils.isAdFreePurchased returns true.
     */
    private void clearPremiumDisabledFlag() {
        if (CalendarUtils.isAdFreePurchased(this)) {
            // Written to the prefs field opened in markSettingsInitialized.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("premiumWidgetsDisabled", false);
            editor.commit();
        }
    }

    /**
     * A true status refreshes the controls; a false one only updates the flag and leaves the views
     * as they are.
     */
    @Override
    public void onPremiumStatusChanged(boolean isPremium) {
        this.isPremium = isPremium;
        if (isPremium) {
            updatePremiumViews();
        }
    }

    /**
     * Only a successful purchase is acted on; a failure changes nothing.
     */
    @Override
    public void onPurchaseResult(boolean success) {
        if (success) {
            onUpgradePurchased();
        }
    }
}
