package com.promo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stand-in for the promo dialog library (not served by any registry): a prompt that shows once
 * enough launches and days have passed. Each show() counts a launch; the counters live in the
 * given preferences. The positive button hands on to onShare, the negative one asks again after
 * the repeat thresholds, and the later button stops the prompt for good.
 */
public class PromoDialog {
    private static final String KEY_LAUNCHES = "promo_dialog_launches";
    private static final String KEY_SINCE = "promo_dialog_since";
    private static final String KEY_POSTPONED = "promo_dialog_postponed";
    private static final String KEY_DONE = "promo_dialog_done";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Activity activity;
    private final SharedPreferences preferences;
    private int launches;
    private int days;
    private int repeatLaunches;
    private int repeatDays;
    private String message;
    private String shareLabel;
    private String positiveLabel;
    private String negativeLabel;
    private String laterLabel;
    private PromoDialogListener listener;

    public PromoDialog(Activity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * Launches and days before the first prompt, then launches and days before the prompt
     * returns after the negative button.
     */
    public void setThresholds(int launches, int days, int repeatLaunches, int repeatDays) {
        this.launches = launches;
        this.days = days;
        this.repeatLaunches = repeatLaunches;
        this.repeatDays = repeatDays;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The prompt's title. */
    public void setShareLabel(String label) {
        shareLabel = label;
    }

    public void setPositiveLabel(String label) {
        positiveLabel = label;
    }

    public void setNegativeLabel(String label) {
        negativeLabel = label;
    }

    public void setLaterLabel(String label) {
        laterLabel = label;
    }

    public void setListener(PromoDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (preferences.getBoolean(KEY_DONE, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long since = preferences.getLong(KEY_SINCE, now);
        int count = preferences.getInt(KEY_LAUNCHES, 0) + 1;
        preferences.edit().putLong(KEY_SINCE, since).putInt(KEY_LAUNCHES, count).commit();

        boolean postponed = preferences.getBoolean(KEY_POSTPONED, false);
        if (count < (postponed ? repeatLaunches : launches)
                || now - since < (postponed ? repeatDays : days) * DAY_MILLIS) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(shareLabel)
                .setMessage(message)
                .setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_DONE, true).commit();
                        if (listener != null) {
                            listener.onShare();
                        }
                    }
                })
                .setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts counting again from now.
                        preferences.edit().putBoolean(KEY_POSTPONED, true).putInt(KEY_LAUNCHES, 0)
                                .putLong(KEY_SINCE, System.currentTimeMillis()).commit();
                        if (listener != null) {
                            listener.onNegative();
                        }
                    }
                })
                .setNeutralButton(laterLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_DONE, true).commit();
                        if (listener != null) {
                            listener.onLater();
                        }
                    }
                })
                .show();
        if (listener != null) {
            listener.onShown();
        }
    }
}
