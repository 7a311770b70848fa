package com.lunar;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.DangiCalendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

/**
 * Stand-in for the lunar calendar library's converter (no registry serves that library). It hands
 * the work on to ICU4J's Korean lunar (Dangi) calendar.
 */
public class LunarConverter {
    /** Dangi years are counted from 2333 BC. */
    private static final int DANGI_EPOCH_OFFSET = 2333;

    /**
     * The Gregorian date of a lunar date in an ordinary (not leap) month. A day past the month's
     * length rolls into the next month.
     */
    public static SolarDate toSolar(LunarDate lunar) {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        DangiCalendar dangi = new DangiCalendar(utc, ULocale.ROOT);
        dangi.clear();
        dangi.set(Calendar.EXTENDED_YEAR, lunar.year + DANGI_EPOCH_OFFSET);
        dangi.set(Calendar.MONTH, lunar.month - 1);
        dangi.set(DangiCalendar.IS_LEAP_MONTH, 0);
        dangi.set(Calendar.DAY_OF_MONTH, 1);
        dangi.add(Calendar.DAY_OF_MONTH, lunar.day - 1);

        GregorianCalendar solar = new GregorianCalendar(utc);
        solar.setTime(dangi.getTime());
        SolarDate date = new SolarDate();
        date.year = solar.get(Calendar.YEAR);
        date.month = solar.get(Calendar.MONTH) + 1;
        date.day = solar.get(Calendar.DAY_OF_MONTH);
        return date;
    }
}
