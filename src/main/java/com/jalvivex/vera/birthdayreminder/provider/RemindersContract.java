/*
 * Holds the content URI for the REMINDERS table; insert returns it with the new row id appended.
 */
package com.jalvivex.vera.birthdayreminder.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RemindersContract implements BaseColumns, BirthdaysContract {

    public static final Uri remindersUri = Uri.parse("content://"
            +BirthdayProviderContract.authority + "/reminders");
}
