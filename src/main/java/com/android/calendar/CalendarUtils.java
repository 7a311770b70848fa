/*
 * Static helpers for the calendar screens and the interstitial ad flow. The date helpers convert
 * between Time and Calendar weekday numbering, week indices and Julian days, and zone-shifted
 * millis, reading the first day of the week and other settings from the app's private preferences.
 * loadInterstitialAd schedules a load through AdLoadHandler about 200 ms later.
 * InterstitialAdListener then either shows the ad at once or parks it in interstitialAd for
 * showLoadedInterstitial. The show methods here check the ad-free flag and the spacing rule in
 * shouldShowInterstitial, and each show path writes last_ad_shown_time.
 */
package com.android.calendar;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.google.android.gms.ads.InterstitialAd;
import com.jalvivex.vera.birthdayreminder.PremiumUpgradeManager;
import com.jalvivex.vera.birthdayreminder.ViewIds;

import java.util.HashMap;
import java.util.Locale;

public class CalendarUtils {
    static int dayViewMinWidth = 840;
    static int weekViewHeight = 360;
    static int maxWidth = 1200;
    /**
     * Evaluates to 1440 - 1200 = 240 once at class load; assigning maxWidth later does not change
     * it.
     */
    static int nightMinutes = 1440 - maxWidth;
    static int defaultColorBlack = 0xFF000000;

    static boolean analyticsEnabled = false;

    private static boolean adsInitialized = false;
    private static long lastAdTime = 0;
    private static String cachedPackage = null;
    public static String appKey = "YOUR_API_KEY";
    public static boolean firstUseCase = false;
    public static int installAge = -1;
    public static boolean flagUnused = false;

    public static boolean isApi16OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isApi21OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isApi18OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("com.example.vera.calendarplus.preferences", Context.MODE_PRIVATE);
    }

    /**
     * Converts the stored first day to Calendar numbering: a stored preference of 2 gives Monday 1
     * from getFirstDayOfWeek and Calendar value 2 here. A stored value outside 1..7 makes
     * toCalendarDayOfWeek throw.
     */
    public static int getCalendarFirstDayOfWeek(Context ctx) {
        return toCalendarDayOfWeek(getFirstDayOfWeek(ctx));
    }

    // Maps a Time day of week (SUNDAY = 0) to a java.util.Calendar day of week (SUNDAY = 1)
    public static int toCalendarDayOfWeek(int timeDayOfWeek) {
        // Any value outside 0..6 falls to the default branch and throws IllegalArgumentException.
        switch (timeDayOfWeek) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                throw new IllegalArgumentException("Argument must be between Time.SUNDAY and Time.SATURDAY");
        }
    }

    /**
     * Ignores the context and returns the standard app-widget update action.
     */
    public static String getWidgetUpdateAction(Context ctx) {
        return AppWidgetManager.ACTION_APPWIDGET_UPDATE;
    }

    /**
     * Ignores both arguments and returns the device's current zone id; callers here pass null for
     * the callback.
     */
    public static String getTimezone(Context context, Runnable callback) {
        return Time.getCurrentTimezone();
    }

    public static String formatDateRange(Context context, long startMillis, long endMillis, int flags) {
        return DateUtils.formatDateRange(context, startMillis, endMillis, flags);
    }

    /**
     * Returns null for a null cursor; otherwise builds an in-memory copy with the same column
     * names and every row.
     */
    public static MatrixCursor copyCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        String[] columnNames = cursor.getColumnNames();
        // A null column list becomes an empty array, so the MatrixCursor constructor still gets
        // one.
        if (columnNames == null) {
            columnNames = new String[0];
        }
        MatrixCursor copy = new MatrixCursor(columnNames);
        int count = cursor.getColumnCount();
        String[] rowValues = new String[count];
        // Rewinding to before the first row makes the copy include every row whatever the cursor's
        // current position; afterwards the source cursor sits past its last row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            for (int i = 0; i < count; i++) {
                // Each value is read with getString, so the copy holds text rather than the source
                // column types.
                rowValues[i] = cursor.getString(i);
            }
            copy.addRow(rowValues);
        }
        return copy;
    }

    /**
     * Start and end are the same instant and FORMAT_NO_MONTH_DAY drops the day, so the result
     * names only the month and year of the given time.
     */
    public static String formatWeekOfTime(Context ctx, Time time) {
        long timeInMillis = time.toMillis(true);
        return formatDateRange(ctx, timeInMillis, timeInMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    /**
     * Counts weeks from a week 0 that begins on the first startDay on or before the epoch Julian
     * day, which is a Thursday. thursdayOffset is the distance back to that start day: Sunday 0
     * gives 4, Monday 1 gives 3, and Saturday 6 gives 4 - 6 + 7 = 5. Integer division by 7 then
     * gives every day of one startDay-based week the same index.
     */
    public static int getWeekOfJulianDay(int julianDay, int startDay) {
        int thursdayOffset = Time.THURSDAY - startDay;

        if (thursdayOffset < 0) {
            thursdayOffset += 7;
        }

        return (julianDay - (Time.EPOCH_JULIAN_DAY - thursdayOffset)) / 7;
    }

    /**
     * Adds week * 7 to the Julian day three days before the epoch Thursday, which gives the Monday
     * that starts that week index when the week starts on Monday:
     * getWeekOfJulianDay(weekToJulianDay(w), 1) = (w * 7) / 7 = w.
     */
    public static int weekToJulianDay(int week) {
        return week * 7 + (Time.EPOCH_JULIAN_DAY - 3);
    }

    public static int getFirstDayOfWeek(Context ctx) {
        // The preference stores the day one-based, with a default of Time.SUNDAY + 1 = 1.
        // Subtracting 1 gives Time numbering, Sunday 0 to Saturday 6. PreferenceHelper.getPrefs
        // opens the same file name as getPrefs here.
        return PreferenceHelper.getPrefs(ctx).getInt("first_day_of_week", Time.SUNDAY + 1) - 1;
    }

    public static boolean isShowWeekNumber(Context ctx) {
        return PreferenceHelper.getPrefs(ctx).getBoolean("preferences_show_week_num", false);
    }

    public static int getDaysPerWeek(Context ctx) {
        return PreferenceHelper.getPrefs(ctx).getInt("preferences_days_per_week", 7);
    }

    /**
     * Sets the fields from millis as UTC wall-clock time, then relabels them with timezone and
     * normalizes. The result is the instant when that same wall-clock reading occurs in the zone.
     * Example: millis at 00:00 UTC with a zone at UTC+2 returns millis minus two hours. A null
     * time is replaced by a fresh Time that the caller never sees.
     */
    public static long setTimeToMillisInZone(Time time, long millis, String timezone) {
        if (time == null) {
            time = new Time();
        }

        time.timezone = Time.TIMEZONE_UTC;
        time.set(millis);
        time.timezone = timezone;
        return time.normalize(true);
    }

    public static boolean getBooleanResource(Context ctx, int resourceId) {
        return (ctx.getResources().getBoolean(resourceId));
    }

    public static int toOpaqueColor(int color) {
        // Keeps the red, green and blue channels and forces alpha to 255.
        return Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int toPastelColor(int color) {
        // desaturate and brighten the color a little
        if (CalendarUtils.isApi16OrLater()) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[1] = Math.min(hsv[1] * 0.4f, 1.0f);
            hsv[2] = hsv[2] * 1.4f;
            color = Color.HSVToColor(0xCC, hsv);
        }
        return color;
    }

    public static int getWeekNumberOfMillis(long millis, Context ctx) {
        final Time time = new Time(getTimezone(ctx, null));
        time.set(millis);
        // normalize(true) fills in weekDay, which the checks below read.
        time.normalize(true);
        final int firstDay = getFirstDayOfWeek(ctx);

        // Time.getWeekNumber counts weeks starting on Monday. For a Sunday start, a Sunday moves
        // forward one day into the week it begins. For a Saturday start, Saturday moves two days
        // and Sunday one, both landing on the next Monday. Every other case uses the Monday-based
        // number unchanged.
        if (time.weekDay == Time.SUNDAY && (firstDay == Time.SUNDAY || firstDay == Time.SATURDAY)) {
            time.monthDay++;
            time.normalize(true);
        } else if (time.weekDay == Time.SATURDAY && firstDay == Time.SATURDAY) {
            time.monthDay += 2;
            time.normalize(true);
        }
        return time.getWeekNumber();
    }

    public static int getIntPref(Context ctx, String prefKey, int defaultValue) {
        return PreferenceHelper.getPrefs(ctx).getInt(prefKey, defaultValue);
    }

    public static void updateTodayIcon(LayerDrawable icon, Context ctx, String tz) {
        // Reuses the layer's drawable when it is already a TodayIconDrawable and otherwise builds
        // a new one, then sets it to today's day of month in tz.
        Drawable dayDrawable = icon.findDrawableByLayerId(ViewIds.today_icon_day);
        TodayIconDrawable today;

        if (dayDrawable != null && dayDrawable instanceof TodayIconDrawable) {
            today = (TodayIconDrawable) dayDrawable;
        } else {
            today = new TodayIconDrawable(ctx);
        }

        Time now = new Time(tz);
        now.setToNow();
        now.normalize(false);
        today.setDayOfMonth(now.monthDay);

        // Force a redraw
        icon.mutate();
        icon.setDrawableByLayerId(ViewIds.today_icon_day, today);
    }

    public static boolean showAds(Context ctx) {
        // True unless the ad-free purchase flag is stored; isAdFreePurchased returns the opposite.
        if (PreferenceHelper.getPrefs(ctx).getBoolean("add_free_item_purchased", false)) {
            return false;
        }
        return true;
    }

    public static boolean isAdFreePurchased(Context ctx) {
        boolean showAd = showAds(ctx);

        if (showAd) {
            return false;
        } else {
            return true;
        }
    }

    public static void initAppState(Context ctx) {
        appKey = "YOUR_API_KEY";

        // installAge is 0 only on the saved install day, and only that sets firstUseCase. A
        // missing install day gives -1 and leaves firstUseCase false. buildAnalyticsParams reads
        // both fields, so call this first.
        CalendarUtils.installAge = CalendarUtils.getDaysSinceInstall(ctx);

        if (CalendarUtils.installAge == 0) {
            CalendarUtils.firstUseCase = true;
        } else {
            CalendarUtils.firstUseCase = false;
        }
    }

    @SuppressWarnings("unused")
    public static void onActivityStart(Context context) {
    }

    @SuppressWarnings("unused")
    public static void onActivityStop(Context context) {
    }

    public static void logScreenView(String screenName) {
    }

    public static void logEvent(String eventName, HashMap<String, String> eventParams) {
    }

    public static void logEventWithFlag(String eventName, @SuppressWarnings("unused") HashMap<String, String> eventParams, @SuppressWarnings("unused") boolean topEvent) {
    }

    public static void logException(String exceptionName) {
    }

    public static HashMap<String, String> buildAnalyticsParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        String locale = Locale.getDefault().toString();
        params.put("locale", locale);
        params.put("first_use_case", String.valueOf(firstUseCase));
        // While installAge is still -1, either not yet computed or with no saved install day, the
        // date_since_installation entry is left out.
        if (installAge != -1) {
            params.put("date_since_installation", String.valueOf(installAge));
        }
        return params;
    }

    /**
     * Subtracts the saved install Julian day from today's Julian day in the current zone: saved
     * 2460000 and today 2460010 give 10. When installJulianDay was never saved, the -1 default is
     * returned as it is.
     */
    public static int getDaysSinceInstall(Context context) {
        Time nowTime = new Time(getTimezone(context, null));
        nowTime.setToNow();
        long nowMillis = nowTime.toMillis(true);
        // Passing gmtoff makes the Julian day follow the local date rather than the UTC date.
        final int nowDaysJulian = Time.getJulianDay(nowMillis, nowTime.gmtoff);
        final int savedDaysJulian = getIntPref(context, "installJulianDay", -1);
        return (savedDaysJulian == -1) ? savedDaysJulian : nowDaysJulian - savedDaysJulian;
    }

    public static boolean isTstoreBuild(Context context) {
        String pkg = context.getPackageName();

        // True when the package name contains the marker substring; isAmazonBuild works the same
        // way with its own substring.
        if (pkg.contains("tstore")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAmazonBuild(Context context) {
        String pkg = context.getPackageName();

        if (pkg.contains("amazon")) {
            return true;
        } else {
            return false;
        }
    }

    public static void onAppPause(Context context) {
    }

    public static void onAppResume() {
    }

    public static boolean hasFacebookUser(Context ctx) {
        String userId = getFacebookUserId(ctx);

        // A stored id comes from saveFacebookUserId, which also sets
        // facebook_session_login_complete, the flag PreferenceHelper.shouldShowFacebookImport
        // checks.
        if (userId == null) {
            return false;
        } else {
            return true;
        }
    }

    public static String getFacebookUserId(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        return prefs.getString("facebook_user_id", null);
    }

    public static void saveFacebookUserId(Context ctx, String userId) {
        SharedPreferences prefs = getPrefs(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("facebook_user_id", userId);
        editor.putBoolean("facebook_session_login_complete", true);
        // commit() writes both keys before returning, so an immediate read sees the completed
        // login.
        editor.commit();
    }

    public static boolean needsFacebookSync(Context ctx) {
        // Returns the opposite of isFacebookSynced.
        if (isFacebookSynced(ctx)) {
            return false;
        }

        return true;
    }

    public static boolean isContactsSynced(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        return prefs.getBoolean("first_contacts_sync", false);
    }

    public static boolean isFacebookSynced(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        return prefs.getBoolean("first_facebook_sync", false);
    }

    public static void saveTimestampFor(Context ctx, String prefKey) {
        SharedPreferences prefs = getPrefs(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the current wall-clock millis under prefKey, overwriting any earlier value.
        editor.putLong(prefKey, System.currentTimeMillis());
        editor.commit();
    }

    public static int getDefaultReminder(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        // Returns 10 when unset; PreferenceHelper.getReminderMinutes falls back to the same key
        // with the same default.
        return prefs.getInt("preferences_default_reminder", 10);
    }

    public static int getDefaultReminderMethod(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        return prefs.getInt("preferences_default_reminder_method", 0);
    }

    public static boolean shouldShowInterstitial(Context context) {
        SharedPreferences prefs = getPrefs(context);
        long lastTime = prefs.getLong("last_ad_shown_time", 0);
        long minute = DateUtils.MINUTE_IN_MILLIS;
        // Two routes allow a show, and both are blocked while an upgrade is in progress. One needs
        // at least five minutes since last_ad_shown_time. The other needs more than three minutes
        // plus a one-in-ten draw, since (int) (Math.random() * 10) is 0 only for draws below 0.1.
        // Example: a show four minutes ago passes only on the draw, six minutes ago always passes,
        // and no recorded show (default 0) always passes.
        boolean showB = (System.currentTimeMillis() - lastTime) >= 5 * minute && !PremiumUpgradeManager.upgradeInProgress;
        boolean showA = ((int) (Math.random() * 10) < 1) && !PremiumUpgradeManager.upgradeInProgress && (System.currentTimeMillis() - lastTime) > 3 * minute;

        return showA || showB;
    }

    /**
     * Holds an ad that loaded without an immediate show, parked by InterstitialAdListener.
     * loadInterstitialAd clears it and showLoadedInterstitial displays it.
     */
    static InterstitialAd interstitialAd = null;

    /**
     * Shows the ad passed in, not the parked interstitialAd, when ads are on, the spacing rule
     * allows it and the ad has finished loading.
     */
    public static void showInterstitialIfReady(Context ctx, InterstitialAd ad) {
        if (!showAds(ctx)) {
            return;
        }

        if (!isAdAllowed(ctx)) {
            return;
        }

        boolean allowed = shouldShowInterstitial(ctx);

        if (allowed && !PremiumUpgradeManager.upgradeInProgress && ad != null && ad.isLoaded()) {
            try {
                // The show time is written before show(), so a show that throws still counts
                // toward the spacing rule; the exception itself is dropped.
                SharedPreferences prefs = getPrefs(ctx);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("last_ad_shown_time", System.currentTimeMillis());
                editor.commit();

                ad.show();
            } catch (Exception e) {
            }
        }
    }

    public static boolean isAdAllowed(@SuppressWarnings("unused") Context context) {
        return true;
    }

    public static void loadInterstitialAd(final Context ctx, final boolean showNow) {
        if (!showAds(ctx)) {
            return;
        }

        // Each call drops any parked ad before starting one new load. showNow decides whether
        // InterstitialAdListener shows the new ad on load or parks it.
        interstitialAd = null;

        InterstitialAd fullscreenAd = new InterstitialAd(ctx);
        final SharedPreferences prefs = getPrefs(ctx);
        if (fullscreenAd.getAdUnitId() == null) {
            fullscreenAd.setAdUnitId("YOUR_AD_UNIT_ID");
        }

        fullscreenAd.setAdListener(new InterstitialAdListener(showNow, fullscreenAd, prefs));

        try {
            // The current default handler is wrapped before the load, so crashes on threads named
            // AdWorker are dropped while the rest still reach the wrapped handler.
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new AdSafeExceptionHandler(exceptionHandler));
            // A Handler built without a Looper argument binds to the calling thread's Looper and
            // throws if that thread has none. That exception lands in the empty catch, and then no
            // load is scheduled. Otherwise AdLoadHandler loads the ad about 200 ms later on this
            // thread.
            Handler adHandler = new AdLoadHandler(fullscreenAd);

            if (adHandler != null) {
                adHandler.sendEmptyMessageDelayed(0, 200);
            }
        } catch (Exception e) {
        }
    }

    public static void showLoadedInterstitial(Context ctx) {
        // The spacing rule is evaluated before the ad-free check, but both must pass, along with a
        // loaded parked ad.
        boolean allowed = shouldShowInterstitial(ctx);

        if (!showAds(ctx)) {
            return;
        }

        if (interstitialAd != null && interstitialAd.isLoaded() && allowed) {
            try {
                // Here the show time is written only after show() returns, so a show that throws
                // records nothing.
                interstitialAd.show();

                SharedPreferences prefs = getPrefs(ctx);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("last_ad_shown_time", System.currentTimeMillis());
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

}
