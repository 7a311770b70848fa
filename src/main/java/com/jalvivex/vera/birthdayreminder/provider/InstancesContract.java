/*
 * Base URIs for birthday-instance queries. Callers append begin and end in milliseconds, plus a
 * third segment for the search URIs, to match the provider's instance patterns.
 */
package com.jalvivex.vera.birthdayreminder.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class InstancesContract implements BaseColumns, BirthdaysContract {

    /**
     * when and whenbyday read the range in the device time zone, and whenbyutc reads it in UTC.
     */
    public static final Uri instancesWhenUri = Uri.parse("content://"
            +BirthdayProviderContract.authority + "/instances/when");

    public static final Uri instancesWhenByDayUri = Uri.parse("content://"
            +BirthdayProviderContract.authority + "/instances/whenbyday");
    
    public static final Uri instancesWhenByUtcUri = Uri.parse("content://"
            +BirthdayProviderContract.authority + "/instances/whenbyutc");

    public static final Uri instancesSearchUri = Uri.parse("content://"
            +BirthdayProviderContract.authority +"/instances/search");

    public static final Uri instancesSearchByDayUri = Uri.parse("content://"
            +BirthdayProviderContract.authority + "/instances/searchbyday");
    
    private static final String[] defaultArgs = new String[] { "1" };

}
