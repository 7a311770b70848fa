/*
 * Holds the provider authority and the base URI on which every contract URI builds.
 */
package com.jalvivex.vera.birthdayreminder.provider;

import android.net.Uri;

public class BirthdayProviderContract {
    public static String authority = "com.example.vera.birthdayreminder";
    public static final Uri baseUri = Uri.parse("content://"+authority);
}
