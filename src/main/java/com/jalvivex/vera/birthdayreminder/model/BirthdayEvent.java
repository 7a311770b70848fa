package com.jalvivex.vera.birthdayreminder.model;

import android.content.ContentUris;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.android.contacts.common.model.Birthday;
import com.jalvivex.vera.adapter.SectionItem;
import com.jalvivex.vera.util.DateTimeUtils;
import com.lunar.LunarConverter;
import com.lunar.LunarDate;
import com.lunar.SolarDate;

import java.io.File;

/**
 * A birthday with its date rules, built on Birthday. Date methods parse dateOfBirth with android
 * Time in the device's current timezone, so results change when the timezone changes.
 */
public class BirthdayEvent extends Birthday implements SectionItem {

    private static final int[] labelColors = new int[] { Color.RED, 0xFF6278ED,
            Color.BLUE, Color.CYAN, Color.MAGENTA };

    /**
     * Starts at -1. copy() carries it over and isSameAs compares it.
     */
    private int sourceType = -1;

    StringBuilder scratchBuilder = new StringBuilder();

    @Override
    public long getNextBirthdayMillis() {

        // check for unknown birth date
        if (dateOfBirth == null)
            return -1;

        String timezone = Time.getCurrentTimezone();

        Time birthDate = new Time(timezone);
        birthDate.parse(dateOfBirth);

        // move the birth date to this year
        Time today = new Time(timezone);
        today.setToNow();
        // Only month and day of dateOfBirth are used; its year is replaced by the current one.
        birthDate.year = today.year;

        // When isLunar() holds, the month and day are taken as a lunar date in the current year and
        // converted to solar. The solar result may fall in another solar year.
        if (isLunar()) {
            LunarDate lunar = new LunarDate();
            lunar.year = birthDate.year;
            // Time months run from 0 and LunarDate months from 1, so add 1 here and subtract 1 on
            // the way back.
            lunar.month = birthDate.month + 1;
            lunar.day = birthDate.monthDay;

            SolarDate solarDate = LunarConverter.toSolar(lunar);

            birthDate.year = solarDate.year;
            birthDate.month = solarDate.month - 1;
            birthDate.monthDay = solarDate.day;

            birthDate.normalize(true);

            // handle the case what this year's birthday date has passed
            long thisYearLunarInSolarMills = DateTimeUtils.timeToMillis(
                    birthDate, timezone);
            long now = System.currentTimeMillis();
            // Compares Julian days rather than millis, so a birthday later today still counts as
            // upcoming: distance 0 keeps this year's date.
            int distance = Time.getJulianDay(thisYearLunarInSolarMills, birthDate.gmtoff)
                    - Time.getJulianDay(now, today.gmtoff);

            if (distance < 0) {

                // go back to the date given by the user
                birthDate.parse(dateOfBirth);
                // move it to the next year
                birthDate.year = today.year + 1;

                // convert next year's lunar date to solar
                LunarDate newLunar = new LunarDate();
                newLunar.year = birthDate.year;
                newLunar.month = birthDate.month + 1;
                newLunar.day = birthDate.monthDay;

                SolarDate newSolarDate = LunarConverter.toSolar(newLunar);

                birthDate.year = newSolarDate.year;
                birthDate.month = newSolarDate.month - 1;
                birthDate.monthDay = newSolarDate.day;

                birthDate.normalize(true);
            } else {
                return DateTimeUtils.timeToMillis(birthDate, timezone);
            }

        } else {
            // the birthday is today
            if (birthDate.month == today.month
                    && birthDate.monthDay == today.monthDay) {
                return DateTimeUtils.timeToMillis(birthDate, timezone);
            }

            long lastBirthday = DateTimeUtils
                    .timeToMillis(birthDate, timezone);
            long now = DateTimeUtils.timeToMillis(today, timezone);

            if (lastBirthday < now) {
                // this year's birthday has already passed. go to next year
                birthDate.year++;
                birthDate.normalize(true);
            }
        }

        return DateTimeUtils.timeToMillis(birthDate, timezone);
    }

    @Override
    public long getThisYearBirthdayMillis() {

        // check for unknown birth date
        if (dateOfBirth == null) {
            return -1;
        }

        // move the birth date to this year
        Time birthDate = new Time(Time.getCurrentTimezone());
        birthDate.parse(dateOfBirth);
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        today.second = 0;
        today.minute = 0;
        today.hour = 0;
        birthDate.year = today.year;

        // convert this year's lunar date to solar
        if (isLunar()) {
            LunarDate lunar = new LunarDate();
            lunar.year = birthDate.year;
            lunar.month = birthDate.month + 1;
            lunar.day = birthDate.monthDay;

            SolarDate solarDate = LunarConverter.toSolar(lunar);

            birthDate.year = solarDate.year;
            birthDate.month = solarDate.month - 1;
            birthDate.monthDay = solarDate.day;

            birthDate.normalize(true);
        }

        return birthDate.toMillis(true);
    }

    // Returns days until birthday
    @Override
    public int getDaysUntilBirthday() {
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();

        if (time == null) {
            time = new Time(Time.getCurrentTimezone());
        }

        // When dateOfBirth is null, getNextBirthdayMillis() gives -1, so the count is measured to the epoch.
        time.set(getNextBirthdayMillis());

        return Time.getJulianDay(time.toMillis(true), time.gmtoff)
                - Time.getJulianDay(now.toMillis(true), now.gmtoff);
    }

    // Returns days since birthday
    @Override
    public int getDaysSinceBirthday() {
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();

        if (time == null) {
            time = new Time(Time.getCurrentTimezone());
        }

        time.set(getThisYearBirthdayMillis());

        return Time.getJulianDay(now.toMillis(true), now.gmtoff)
                - Time.getJulianDay(time.toMillis(true), time.gmtoff);
    }

    @Override
    public boolean hasContactPhoto() {
        return this.type == 0 && this.contactsId != null;
    }

    @Override
    public boolean isFacebookSource() {
        return this.type == 1;
    }

    @Override
    public String getPhotoUrl() {

        // Source string for the picture, chosen in the same order as the checks below. Returns
        // null when neither hasContactPhoto() nor isFacebookSource() holds.
        if (this.hasContactPhoto()) {
            return contactsId;
        } else if (this.isFacebookSource()) {
            return "https://graph.facebook.com/" + this.facebookId + "/picture?type=large";
        } else {
            return null;
        }
    }

    @Override
    public Uri getPhotoUri() {

        // a photo path comes first, then the contact photo, then the Facebook picture
        if (this.photoUri != null) {
            // An existing file path wins; otherwise photoUri is parsed as a URI string.
            final File photo = new File(this.photoUri);
            if (photo.exists()) {
                cachedPhotoUri = Uri.fromFile(photo);
            } else {
                cachedPhotoUri = Uri.parse(this.photoUri);
            }

            if (cachedPhotoUri != null)
                return cachedPhotoUri;
        }

        if (this.hasContactsId()) {
            // cachedPhotoUri is kept if already set. clearPhotoUri() clears it.
            if (cachedPhotoUri == null)
                cachedPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        Long.parseLong(contactsId));

            if (cachedPhotoUri != null)
                return cachedPhotoUri;
        }

        if (this.hasFacebookId()) {
            cachedPhotoUri = Uri.parse("https://graph.facebook.com/" + this.facebookId + "/picture?type=large");
        }

        // When no branch assigns it, cachedPhotoUri is whatever an earlier call left, possibly null.
        return cachedPhotoUri;
    }

    @Override
    public long getNextOccurrenceMillis() {
        return getNextBirthdayMillis();
    }

    @Override
    public long getNextOccurrenceEndMillis() {
        // End is exactly DAY_IN_MILLIS after getNextOccurrenceMillis(), so it is not local midnight
        // on a day with a daylight-saving shift.
        return getNextOccurrenceMillis() + DateUtils.DAY_IN_MILLIS;
    }

    @Override
    public boolean isUnsaved() {
        return id == -1;
    }

    /**
     * Field-by-field copy. cachedPhotoUri, time, julianDay and originalDate are not carried over, so the copy computes them again.
     * String fields share references.
     */
    @Override
    public BirthdayEvent copy() {
        final BirthdayEvent copy = new BirthdayEvent();

        copy.id = this.id;
        copy.phoneNumber = this.phoneNumber;
        copy.creationTime = this.creationTime;
        copy.dateOfBirth = this.dateOfBirth;
        copy.monthAndDate = this.monthAndDate;
        copy.hasYear = this.hasYear;
        copy.isLunarYear = this.isLunarYear;
        copy.name = this.name;
        copy.contactsId = this.contactsId;
        copy.facebookId = this.facebookId;
        copy.displayColor = this.displayColor;
        copy.sourceType = this.sourceType;
        copy.updateTime = this.updateTime;
        copy.showRecent = this.showRecent;
        copy.visible = this.visible;
        copy.email = this.email;
        copy.message = this.message;
        copy.icon = this.icon;
        copy.photoUri = this.photoUri;
        copy.isFavorite = this.isFavorite;
        copy.type = this.type;
        copy.userEdited = this.userEdited;
        copy.koreanConsonants = this.koreanConsonants;
        copy.photoId = this.photoId;

        return copy;
    }

    public boolean isSameAs(BirthdayEvent other) {
        // Compares only the listed fields: creationTime, displayColor, updateTime, showRecent and
        // photoId are ignored. A null other throws
        // NullPointerException.
        return id == other.id && TextUtils.equals(phoneNumber, other.phoneNumber)
                && TextUtils.equals(dateOfBirth, other.dateOfBirth) && TextUtils.equals(monthAndDate, other.monthAndDate)
                && hasYear == other.hasYear && sourceType == other.sourceType && visible == other.visible
                && TextUtils.equals(name, other.name) && TextUtils.equals(contactsId, other.contactsId)
                && TextUtils.equals(facebookId, other.facebookId)
                && isLunarYear == other.isLunarYear && TextUtils.equals(email, other.email) && isFavorite == other.isFavorite
                && type == other.type && TextUtils.equals(message, other.message) && userEdited == other.userEdited
                && TextUtils.equals(icon, other.icon) && TextUtils.equals(photoUri, other.photoUri)
                && TextUtils.equals(koreanConsonants, other.koreanConsonants);
    }

    @Override
    public CharSequence getDisplayName() {
        return name;
    }

    @Override
    public String getTitle() {
        StringBuffer buffer = new StringBuffer();
        return buffer.append(name).append(" ").append("Birthday").toString();
    }

    @Override
    public boolean hasBirthday() {
        return !TextUtils.isEmpty(dateOfBirth);
    }

    @Override
    public boolean hasContactsId() {
        return !TextUtils.isEmpty(contactsId);
    }

    @Override
    public boolean hasFacebookId() {
        return !TextUtils.isEmpty(facebookId);
    }

    @Override
    public boolean hasEmail() {
        return !TextUtils.isEmpty(email);
    }

    @Override
    public boolean hasPhoneNumber() {
        return !TextUtils.isEmpty(phoneNumber);
    }

    @Override
    public boolean hasAddress() {
        return !TextUtils.isEmpty(address);
    }

    @Override
    public void clearPhotoUri() {
        cachedPhotoUri = null;
    }

    @Override
    public boolean isReadOnly() {

        return id == -1;
    }

    @Override
    public String getAgeString() {
        final String timeZone = Time.getCurrentTimezone();

        String ageStr = null;
        // Age reached at the next birthday: the year of Julian day julianDay minus the year of
        // originalDate. Example: originalDate in 1990 and julianDay in 2025 give "35". Returns null when hasYear() is false.
        if (hasYear()) {
            Time birthDate = new Time(timeZone);
            birthDate.parse(originalDate);

            Time nextBirthDate = new Time(timeZone);
            nextBirthDate.setJulianDay(julianDay);

            ageStr = Integer.toString(nextBirthDate.year - birthDate.year);
        }

        return ageStr;
    }

    public String refreshAge() {
        long nextBirthdayMillis = this.getNextBirthdayMillis();

        // julianDay is computed only while it is -1. Once set, it is not refreshed, so later calls reuse
        // the same next birthday.
        if (julianDay == -1) {
            Time next = new Time(Time.getCurrentTimezone());
            next.setToNow();
            next.set(nextBirthdayMillis);
            julianDay = Time.getJulianDay(next.toMillis(true), next.gmtoff);
        }

        return this.getAgeString();
    }

}
