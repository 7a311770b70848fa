package com.jalvivex.vera.birthdayreminder.model;

import android.content.ContentUris;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.android.contacts.common.d.e;
import com.jalvivex.vera.adapter.SectionItem;
import com.jalvivex.vera.util.DateTimeUtils;
import com.lunar.LunarConverter;
import com.lunar.LunarDate;
import com.lunar.SolarDate;

import java.io.File;

/**
 * Birthday entry built on e. Date methods parse d with android Time in the device's current
 * timezone, so results change when the timezone changes.
 */
public class BirthdayEvent extends e implements SectionItem {

    private static final int[] labelColors = new int[] { Color.RED, 0xFF6278ED,
            Color.BLUE, Color.CYAN, 0xFFFF00FF };

    /**
     * Starts at -1. copy() carries it over and isSameAs compares it.
     */
    private int sourceType = -1;

    StringBuilder scratchBuilder = new StringBuilder();

    @Override
    public e o() {
        return copy();
    }

    @Override
    public long d() {

        // check for unknown birth date
        if (d == null)
            return -1;

        String timezone = Time.getCurrentTimezone();

        Time birthDate = new Time(timezone);
        birthDate.parse(d);

        // move the birth date to this year
        Time today = new Time(timezone);
        today.setToNow();
        // Only month and day of d are used; its year is replaced by the current one.
        birthDate.year = today.year;

        // When a() holds, the month and day are taken as a lunar date in the current year and
        // converted to solar. The solar result may fall in another solar year.
        if (a()) {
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
                birthDate.parse(d);
                // move it to the next year
                birthDate.year = today.year + 1;

                // Normalizing before reading month and day turns a February 29 into March 1 when
                // next year is not a leap year. That March 1 is what gets converted.
                birthDate.normalize(true);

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
    public long e() {

        // check for unknown birth date
        if (d == null) {
            return -1;
        }

        // move the birth date to this year
        Time birthDate = new Time(Time.getCurrentTimezone());
        birthDate.parse(d);
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        today.second = 0;
        today.minute = 0;
        today.hour = 0;
        birthDate.year = today.year;

        // convert this year's lunar date to solar
        if (a()) {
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
    public int f() {
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();

        if (o == null) {
            o = new Time(Time.getCurrentTimezone());
        }

        // When d is null, d() gives -1, so the count is measured to the epoch.
        o.set(d());

        return Time.getJulianDay(o.toMillis(true), o.gmtoff)
                - Time.getJulianDay(now.toMillis(true), now.gmtoff);
    }

    // Returns days since birthday
    @Override
    public int g() {
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();

        if (o == null) {
            o = new Time(Time.getCurrentTimezone());
        }

        o.set(e());

        return Time.getJulianDay(now.toMillis(true), now.gmtoff)
                - Time.getJulianDay(o.toMillis(true), o.gmtoff);
    }

    @Override
    public boolean h() {
        return this.h == 0 && this.e != null;
    }

    @Override
    public boolean i() {
        return this.h == 1;
    }

    @Override
    public String j() {

        // Source string for the picture, chosen in the same order as the checks below. Returns
        // null when neither h() nor i() holds.
        if (this.h()) {
            return e;
        } else if (this.i()) {
            return "https://graph.facebook.com/" + this.n + "/picture?type=large";
        } else {
            return null;
        }
    }

    @Override
    public Uri k() {

        // a photo path comes first, then the contact photo, then the Facebook picture
        if (this.z != null) {
            // An existing file path wins; otherwise z is parsed as a URI string.
            final File photo = new File(this.z);
            if (photo.exists()) {
                r = Uri.fromFile(photo);
            } else {
                r = Uri.parse(this.z);
            }

            if (r != null)
                return r;
        }

        if (this.s()) {
            // r is cached and kept if already set. x() clears it.
            if (r == null)
                r = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        Long.parseLong(e));

            if (r != null)
                return r;
        }

        if (this.t()) {
            r = Uri.parse("https://graph.facebook.com/" + this.n + "/picture?type=large");
        }

        // When no branch assigns it, r is whatever an earlier call left, possibly null.
        return r;
    }

    @Override
    public long l() {
        return d();
    }

    @Override
    public long m() {
        // End is exactly DAY_IN_MILLIS after l(), so it is not local midnight on a day with a
        // daylight-saving shift.
        return l() + DateUtils.DAY_IN_MILLIS;
    }

    @Override
    public boolean n() {
        return a == -1;
    }

    /**
     * Field-by-field copy. r, o, p and m are not carried over, so the copy computes them again.
     * String fields share references.
     */
    public BirthdayEvent copy() {
        final BirthdayEvent copy = new BirthdayEvent();

        copy.a = this.a;
        copy.f = this.f;
        copy.g = this.g;
        copy.d = this.d;
        copy.s = this.s;
        copy.i = this.i;
        copy.j = this.j;
        copy.b = this.b;
        copy.e = this.e;
        copy.n = this.n;
        copy.C = this.C;
        copy.sourceType = this.sourceType;
        copy.w = this.w;
        copy.x = this.x;
        copy.A = this.A;
        copy.t = this.t;
        copy.y = this.y;
        copy.v = this.v;
        copy.z = this.z;
        copy.B = this.B;
        copy.h = this.h;
        copy.D = this.D;
        copy.c_3 = this.c_3;
        copy.l = this.l;

        return copy;
    }

    public boolean isSameAs(BirthdayEvent other) {
        // Compares only the listed fields: g, C, w, x and l are ignored. A null other throws
        // NullPointerException.
        return a == other.a && TextUtils.equals(f, other.f)
                && TextUtils.equals(d, other.d) && TextUtils.equals(s, other.s)
                && i == other.i && sourceType == other.sourceType && A == other.A
                && TextUtils.equals(b, other.b) && TextUtils.equals(e, other.e)
                && TextUtils.equals(n, other.n)
                && j == other.j && TextUtils.equals(t, other.t) && B == other.B
                && h == other.h && TextUtils.equals(y, other.y) && D == other.D
                && TextUtils.equals(v, other.v) && TextUtils.equals(z, other.z)
                && TextUtils.equals(c_3, other.c_3);
    }

    @Override
    public CharSequence p() {
        return b;
    }

    @Override
    public String q() {
        StringBuffer buffer = new StringBuffer();
        return buffer.append(b).append(" ").append("Birthday").toString();
    }

    @Override
    public boolean r() {
        return !TextUtils.isEmpty(d);
    }

    @Override
    public boolean s() {
        return !TextUtils.isEmpty(e);
    }

    @Override
    public boolean t() {
        return !TextUtils.isEmpty(n);
    }

    @Override
    public boolean u() {
        return !TextUtils.isEmpty(t);
    }

    @Override
    public boolean v() {
        return !TextUtils.isEmpty(f);
    }

    @Override
    public boolean w() {
        return !TextUtils.isEmpty(u);
    }

    @Override
    public void x() {
        r = null;
    }

    @Override
    public boolean y() {

        return a == -1;
    }

    @Override
    public String z() {
        final String timeZone = Time.getCurrentTimezone();

        String ageStr = null;
        // Age reached at the next birthday: the year of Julian day p minus the year of m. Example:
        // m in 1990 and p in 2025 give "35". Returns null when b() is false.
        if (b()) {
            Time birthDate = new Time(timeZone);
            birthDate.parse(m);

            Time nextBirthDate = new Time(timeZone);
            nextBirthDate.setJulianDay(p);

            ageStr = Integer.toString(nextBirthDate.year - birthDate.year);
        }

        return ageStr;
    }

    public String refreshAge() {
        // This local m shadows the field m that z() reads.
        long m = this.d();

        // p is computed only while it is -1. Once set, it is not refreshed, so later calls reuse
        // the same next birthday.
        if (p == -1) {
            Time next = new Time(Time.getCurrentTimezone());
            next.setToNow();
            next.set(m);
            p = Time.getJulianDay(next.toMillis(true), next.gmtoff);
        }

        return this.z();
    }

}
