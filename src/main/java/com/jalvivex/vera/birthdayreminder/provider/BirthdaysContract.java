/*
 * Holds the birthday URI and column lists; the other contract classes implement this interface to
 * inherit them.
 */
package com.jalvivex.vera.birthdayreminder.provider;

import android.net.Uri;

public interface BirthdaysContract {
    
    Uri birthdaysUri = Uri.parse("content://" + BirthdayProviderContract.authority + "/birthdays");
    
    /**
     * Column names for a full birthday read. Each one exists in BIRTHDAYS and VIEW_BIRTHDAYS, and
     * PHOTO_ID exists once the schema is at version 2.
     */
    public static final String[] detailColumns = {
        "_ID",
        "NAME",
        "DATE_OF_BIRTH",
        "IS_LUNAR_YEAR",
        "MONTH_AND_DATE",
        "HAS_YEAR",
        "TYPE",
        "SHOW_RECENT",
        
        "CONTACTS_ID",
        "FACEBOOK_ID",
        
        "EMAIL",
        "PHONE_NUMBER",
        "ADDRESS",
        "MESSAGE",
        
        "CREATIONTIME",
        "UPDATETIME",
        
        "ICON",
        "PROFILE",
        "DISPLAYCOLOR",
        
        "VISIBLE",
        "IS_FAVORITE",
        "USER_EDITED",
        "KOREAN_CONSONANTS",
        "PHOTO_ID"
    };
    
    /**
     * A subset of detailColumns with the identifiers, the contact fields and PHOTO_ID.
     */
    public static final String[] contactColumns = {
        "_ID",
        "NAME",
        "CONTACTS_ID",
        "FACEBOOK_ID",
        "MESSAGE",
        "EMAIL",
        "PHONE_NUMBER",
        "ADDRESS",
        "PHOTO_ID"
    };
}
