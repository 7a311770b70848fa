/*
 * Reads and writes the app's private preferences for display and import options. These include the
 * timing of the social import prompt, the 24-hour and reminder defaults, and the sets of birthday
 * ids the user deleted. The word-wrap option depends on the ad-free purchase flag from
 * CalendarUtils. loadViewOptions copies word-wrap, sticker and text-color settings into public
 * static fields for the month rows to read.
 */
package com.android.calendar;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;

import java.util.HashSet;
import java.util.Set;

public class PreferenceHelper {

    /**
     * Preferences object cached on first use by use24HourFormat or getReminderMinutes and reused
     * for every later context.
     */
    private static SharedPreferences cachedPrefs = null;
    public static int wordWrapProOption = 5;
    public static int textColor = -1;
    public static boolean stickersEnabled = false;

    public static boolean shouldShowFacebookImport(Context ctx) {
        SharedPreferences prefs = CalendarUtils.getPrefs(ctx);
        boolean isFacebookUserRejected = prefs.getBoolean("facebook_disabled", false);

        // The prompt is offered only when it was not disabled, no login has completed,
        // first_facebook_open_session is unset and more than a day has passed since the last
        // recorded show. With no recorded show, the -1 default makes the gap larger than a day; a
        // show 23 hours ago returns false.
        if (!isFacebookUserRejected && !prefs.getBoolean("facebook_session_login_complete", false)) {
            long lastImportShow = prefs.getLong("facebook_import_dialog_last_show_time", -1);
            // let's only show every 24 hours
            long diffTime = System.currentTimeMillis() - lastImportShow;
            long oneDay = 24L * 60L * 60L * 1000L;
            boolean firstFacebookOpenSession = prefs.getBoolean("first_facebook_open_session", false);

            if (diffTime > oneDay && !firstFacebookOpenSession) {
                return true;
            }
        }

        return false;
    }

    public static boolean isFacebookImportCanceled(Context ctx) {
        SharedPreferences prefs = CalendarUtils.getPrefs(ctx);
        return prefs.getBoolean("facebook_import_user_canceled", false);
    }

    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("com.example.vera.calendarplus.preferences", Context.MODE_PRIVATE);
    }

    public static boolean use24HourFormat(Context ctx) {
        if (cachedPrefs == null) {
            cachedPrefs = getPrefs(ctx);
        }

        // The stored use_24hour value wins; the system clock setting is only the fallback when the
        // key is unset.
        boolean systemUses24Hour = android.text.format.DateFormat.is24HourFormat(ctx);
        return cachedPrefs.getBoolean("use_24hour", systemUses24Hour);
    }

    public static int getReminderMinutes(Context ctx) {
        if (cachedPrefs == null) {
            cachedPrefs = getPrefs(ctx);
        }

        // Get the default reminder time
        int minutes = cachedPrefs.getInt("preferences_custom_reminder", -1);
        // A value of -1 means no custom reminder, so the default reminder is used, which is 10
        // when unset.
        if (minutes == -1) {
            minutes = cachedPrefs.getInt("preferences_default_reminder", 10);
        }

        return minutes;
    }

    public static void markBirthdayDeleted(Context ctx, BirthdayEvent event) {
        SharedPreferences prefs = getPrefs(ctx);
        String prefKey = null;

        // A contact photo is checked first, so such an event goes to the contacts set even if it
        // also has the other source. The contacts set stores contactsId and the other set stores
        // facebookId.
        if (event.hasContactPhoto()) {
            prefKey = "user_deleted_contacts_birthdays";
        } else if (event.isFacebookSource()) {
            prefKey = "user_deleted_facebook_birthdays";
        } else {
            // neither a contact nor a Facebook friend: no import brings it back, so nothing is kept
            return;
        }

        Set<String> newValue = getDeletedBirthdaySet(ctx, prefKey);

        // No saved set yet starts an empty one; an id already in the set returns without a write.
        // A saved set is copied: the preferences' own set must not be changed in place.
        if (newValue == null) {
            newValue = new HashSet<String>();
        } else {
            // Don't update if exists
            if (prefKey == "user_deleted_contacts_birthdays" && event.contactsId != null && newValue.contains(event.contactsId)) {
                return;
            } else if (prefKey == "user_deleted_facebook_birthdays" && event.facebookId != null && newValue.contains(event.facebookId)) {
                return;
            }
            newValue = new HashSet<String>(newValue);
        }

        if (prefKey == "user_deleted_contacts_birthdays") {
            newValue.add(event.contactsId);
        } else if (prefKey == "user_deleted_facebook_birthdays") {
            newValue.add(event.facebookId);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(prefKey, newValue);
        editor.commit();
    }

    /**
     * Returns null when nothing was saved under prefKey, which markBirthdayDeleted treats as an
     * empty set.
     */
    public static Set<String> getDeletedBirthdaySet(Context ctx, String prefKey) {
        SharedPreferences prefs = getPrefs(ctx);
        return prefs.getStringSet(prefKey, null);
    }

    public static int getWordWrapOption(Context ctx) {
        int option = 0;
        SharedPreferences prefs = getPrefs(ctx);

        // With the ad-free purchase, any stored option is returned and the unset default is 5, the
        // pro option; without it, the unset default is 0.
        if (CalendarUtils.isAdFreePurchased(ctx)) {
            return prefs.getInt("word_wrap_option", 5);
        } else {
            option = prefs.getInt("word_wrap_option", 0);
            // If advanced but not ad-free then reset to off
            if (option > 1) {
                // Example: a stored 5 without the purchase is overwritten with 0 and 0 is
                // returned, while a stored 0 or 1 comes back unchanged.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("word_wrap_option", 0);
                editor.commit();
                return 0;
            }
        }

        return option;
    }

    /**
     * Loads the options the month rows read from what the settings screen saved: the word-wrap
     * option, the sticker switch and the event text color (-1, white, when unset).
     */
    public static void loadViewOptions(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        wordWrapProOption = getWordWrapOption(ctx);
        stickersEnabled = prefs.getBoolean("preferences_enable_stickers", false);
        textColor = prefs.getInt("allday_event_text_color", -1);
    }

    public static boolean isWordWrapOff(int option) {
        // Option 0 means off; option 5 is the pro option that getWordWrapOption keeps only with
        // the ad-free purchase.
        return (option == 0) ? true : false;
    }

    public static boolean isWordWrapPro(int option) {
        return (option == 5) ? true : false;
    }
}
