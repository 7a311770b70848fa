/*
 * Content URIs for alert rows: the plain one lists alerts joined with birthday details, and
 * by_instance makes the provider group them by birthday and start time.
 */
package com.jalvivex.vera.birthdayreminder.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class BirthdayAlertsContract implements BaseColumns, BirthdaysContract {

    public static final Uri birthdayAlertsUri = Uri.parse("content://"+BirthdayProviderContract.authority +"/birthday_alerts");
    
    public static final Uri birthdayAlertsByInstanceUri = Uri.parse("content://"
            +BirthdayProviderContract.authority + "/birthday_alerts/by_instance");

}
