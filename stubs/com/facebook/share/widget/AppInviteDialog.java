package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

/**
 * Stand-in for the Facebook SDK's app invite dialog. Without the Facebook app it can never show.
 */
public class AppInviteDialog {
    public static final int DEFAULT_REQUEST_CODE = 0xface;

    public static boolean canShow() {
        return false;
    }

    /**
     * Shows nothing here; the SDK opens its invite dialog.
     */
    public static void show(Activity activity, AppInviteContent content) {
    }
}
