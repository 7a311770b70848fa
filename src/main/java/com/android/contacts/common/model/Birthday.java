/*
 * Holds one birthday row as public mutable fields that readers fill and views read directly, with
 * nothing keeping them consistent with each other. The few concrete methods turn int flag columns
 * into booleans, and hasCompleteDate combines the subclass's hasBirthday with the year flag.
 * Everything that depends on date rules is left abstract for a subclass: occurrence times, day
 * counts, photo lookup, copying and display text.
 */
package com.android.contacts.common.model;

import android.net.Uri;
import android.text.format.Time;

/**
 * A birthday record: the BIRTHDAYS columns plus the state the readers and views compute for it.
 * BirthdayEvent fills in the date rules.
 */
public abstract class Birthday {
    /** _ID; -1 until the row is saved. */
    public int id = -1;
    public String name;
    public String koreanConsonants;
    /** DATE_OF_BIRTH as Time.format2445(), yyyyMMddTHHmmss; year 0000 when the year is unknown. */
    public String dateOfBirth;
    public String contactsId;
    public String phoneNumber;
    public long creationTime;
    /** 0 for a contact (or a manual entry), 1 for a Facebook friend. */
    public int type;
    /**
     * Defaults to 1, so a new record counts as having a year until a reader or the editor stores
     * 0.
     */
    public int hasYear = 1;
    public int isLunarYear;
    /** Set by the range readers when the occurrence falls in the asked range. */
    public boolean inRange;
    public long photoId;
    /** The stored date of birth, kept while dateOfBirth is moved to an occurrence. */
    public String originalDate;
    public String facebookId;
    public Time time;
    /** Julian day of the occurrence shown; -1 until computed. */
    public int julianDay = -1;
    /** Set by the editor when the user changed the date. */
    public int dateChanged;
    protected Uri cachedPhotoUri;
    /** MONTH_AND_DATE, MMdd. */
    public String monthAndDate;
    public String email;
    public String address;
    /** ICON: the sticker's index in BirthdayUtils.iconIds. */
    public String icon;
    public long updateTime;
    public int showRecent;
    public String message;
    /** PROFILE: a photo file path or URI chosen for this birthday. */
    public String photoUri;
    public int visible;
    public int isFavorite;
    public int displayColor = -1;
    public int userEdited;

    /**
     * Only exactly 1 counts as lunar; any other value, such as 2, reads as not lunar.
     */
    public boolean isLunar() {
        return isLunarYear == 1;
    }

    /**
     * hasYear() and isYearMissing() are exact complements: any non-zero value, such as 2, counts
     * as having a year, and only 0 counts as missing it.
     */
    public boolean hasYear() {
        return hasYear != 0;
    }

    public boolean isYearMissing() {
        return hasYear == 0;
    }

    /**
     * True only when the subclass reports a birthday and hasYear is non-zero; a birthday with
     * hasYear 0 gives false.
     */
    public boolean hasCompleteDate() {
        return hasBirthday() && hasYear();
    }

    /** A date the user edited is not overwritten by an import. */
    public boolean isDateFixed() {
        // Any non-zero userEdited counts, not only 1.
        return userEdited != 0;
    }

    /**
     * The methods from here on are abstract, so every subclass must supply the date arithmetic,
     * photo lookup, copy and display text; copy() is typed as Birthday, so callers need not know
     * the subclass.
     */
    public abstract long getNextBirthdayMillis();

    public abstract long getThisYearBirthdayMillis();

    public abstract int getDaysUntilBirthday();

    public abstract int getDaysSinceBirthday();

    public abstract boolean hasContactPhoto();

    public abstract boolean isFacebookSource();

    public abstract String getPhotoUrl();

    public abstract Uri getPhotoUri();

    public abstract long getNextOccurrenceMillis();

    public abstract long getNextOccurrenceEndMillis();

    public abstract boolean isUnsaved();

    public abstract Birthday copy();

    public abstract CharSequence getDisplayName();

    public abstract String getTitle();

    public abstract boolean hasBirthday();

    public abstract boolean hasContactsId();

    public abstract boolean hasFacebookId();

    public abstract boolean hasEmail();

    public abstract boolean hasPhoneNumber();

    public abstract boolean hasAddress();

    public abstract void clearPhotoUri();

    public abstract boolean isReadOnly();

    public abstract String getAgeString();
}
