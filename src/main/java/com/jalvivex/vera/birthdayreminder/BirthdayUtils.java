/*
 * Static helpers for a birthday list. They turn database cursor rows into BirthdayEvent objects,
 * can keep only the rows whose birthday falls inside a given window, and compute each event's
 * Julian day for calendar placement. The class also picks display colours and icons, tints the
 * action bar and status bar, and builds editable reminder rows with their spinners. It launches
 * dial, SMS, email, messaging, profile and map intents. Every cursor reader closes the cursor it
 * is given. The upcoming readers fill the date fields first and read the other columns only for
 * rows that pass the range test. drawableCache and sharedValue are static, so all callers in the
 * process share them.
 */
package com.jalvivex.vera.birthdayreminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.calendar.CalendarUtils;
import com.lunar.LunarConverter;
import com.lunar.LunarDate;
import com.lunar.SolarDate;
import com.jalvivex.vera.adapter.SectionItem;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.model.ReminderEntry;
import com.jalvivex.vera.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BirthdayUtils {

  //@formatter:off
  public static final int[] colors = new int[] {
      -1762269, -2287331, -3139818, -3927023, -5238262, -53905, -2097102, -10257737,
      -10603087, -11457112, -12245088, -13558894, -10149889, -10354454, -16537100, -16540699, -16611119,
      -16615491, -16689253, -16739862, -14312668, -16085240, -16089593, -16421120, -15903998, -278483, -415707,
      -688361, -43230, -765666, -1684967, -2604267, -4246004, -10453621, -11243910, -12232092, -13154481,
      -14273992, -1499549, -2614432, -4056997, -5434281, -7860657, -12627531, -13022805, -13615201, -14142061,
      -15064194, -16728876, -16732991, -16738393, -16743537, -16752540, -7617718, -8604862, -9920712, -11171025,
      -13407970, -16121, -24576, -28928, -37120, -15360, -21760, -8825528, -9614271, -10665929, -11652050,
      -12703965, -6543440, -7461718, -8708190, -9823334, -11922292, -2817799, -5635841, -11110404, -11637521,
      -12230946, -12889906, -14010703, -11701249, -11703809, -16738680, -16742021, -16746133, -16750244,
      -16757440, -16728155, -3285959, -4142541, -5262293, -6382300, -8227049, -26624, -291840, -689152, -1086464,
      -1683200, -28416, -37632, -6381922, -9079435, -10395295, -12434878, -14606047
  };
  //@formatter:on

  public static final int[] iconIds = new int[] { //
      BirthdayReminderDrawables.cake, BirthdayReminderDrawables.gift, BirthdayReminderDrawables.flower,
      BirthdayReminderDrawables.rings, BirthdayReminderDrawables.heart_red,
      BirthdayReminderDrawables.heart_blue, BirthdayReminderDrawables.heart_broken,
      BirthdayReminderDrawables.movie, BirthdayReminderDrawables.rollypop, BirthdayReminderDrawables.rhythm,
      BirthdayReminderDrawables.angel, //
      BirthdayReminderDrawables.star, BirthdayReminderDrawables.wine, BirthdayReminderDrawables.cart,
      BirthdayReminderDrawables.bolt, //
      BirthdayReminderDrawables.balloon, BirthdayReminderDrawables.smile, BirthdayReminderDrawables.dizzy,
      BirthdayReminderDrawables.crying, //
      BirthdayReminderDrawables.angry, BirthdayReminderDrawables.devil, BirthdayReminderDrawables.airplane,
      BirthdayReminderDrawables.car, //
      BirthdayReminderDrawables.band, BirthdayReminderDrawables.baseball,
      BirthdayReminderDrawables.basketball, BirthdayReminderDrawables.football, //
      BirthdayReminderDrawables.soccer, BirthdayReminderDrawables.tennis, BirthdayReminderDrawables.battle,
      BirthdayReminderDrawables.bomb, //
      BirthdayReminderDrawables.cannonball, BirthdayReminderDrawables.church, BirthdayReminderDrawables.clinic,
      BirthdayReminderDrawables.building, //
      BirthdayReminderDrawables.house, BirthdayReminderDrawables.coffee, BirthdayReminderDrawables.fastfood,
      BirthdayReminderDrawables.drug, //
      BirthdayReminderDrawables.gun, BirthdayReminderDrawables.rock, BirthdayReminderDrawables.rocket,
      BirthdayReminderDrawables.ship, //
      BirthdayReminderDrawables.skull, BirthdayReminderDrawables.study, BirthdayReminderDrawables.syringe,
      BirthdayReminderDrawables.sun, //
      BirthdayReminderDrawables.rainbow, BirthdayReminderDrawables.umbrella, BirthdayReminderDrawables.snowman //
  };

  /**
   * Holds 0 to 49 in order, one value for each of the 50 positions in iconIds.
   */
  public static final int[] sequence = new int[] { //
      0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, //
      11, 12, 13, 14, 15, 16, 17, 18, 19, 20, //
      21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, //
      32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, //
      45, 46, 47, 48, 49 //
  };

  /**
   * The 14 codes randomType draws from. Codes missing from the list, such as 6, 7, 13 and 14, are
   * never returned by it.
   */
  public static final int[] typeCodes = new int[] { //
      0, 1, 2, //
      3, 4, 5, //
      8, 9, 10, //
      11, //
      12, 15, 16, 36
  };

  /**
   * Maps type codes 1 to 7 to fixed opaque ARGB colours. Every other code, including 0 and the
   * higher typeCodes entries, gets the default, which is also getHeaderColor's fallback.
   */
  public static int colorForType(int type) {
    int color;
    switch (type) {
    case 1:
      color = 0xFF0091EA;
      break;
    case 2:
      color = 0xFFE51C23;
      break;
    case 3:
      color = 0xFF9E9E9E;
      break;
    case 4:
      color = 0xFF8BC34A;
      break;
    case 5:
      color = 0xFF9C27B0;
      break;
    case 6:
      color = 0xFFFF9800;
      break;
    case 7:
      color = 0xFFE91E63;
      break;
    default:
      color = 0xFF607D8B;
      break;
    }
    return color;
  }

  /**
   * Palette of 14 entries that colorForKey indexes by hash, so a given key always gets the same
   * entry.
   */
  private static int[] contactColors = new int[] { 14369847, 15277667, 10233776, 6765239, 4149685, 4359668,
      236517, 38823, 38536, 1023320, 6856504, 15690752, 16733986, 7697781 };

  /**
   * Reads the stored header colour, or the same default colorForType uses, then applies it to the
   * current screen and returns it.
   */
  public static int getHeaderColor(Context context) {
    SharedPreferences prefs = CalendarUtils.getPrefs(context);
    int headerColor = prefs.getInt("header_color", 0xFF607D8B);
    return applyHeaderColor(context, headerColor);
  }

  /**
   * The action bar is only tinted for support (AppCompat) activities. On Lollipop and later the
   * context must be an Activity, or the cast throws ClassCastException.
   */
  @SuppressLint("NewApi")
  public static int applyHeaderColor(Context context, int color) {
    // For contexts that are not AppCompat activities actionBar stays null, and only the status bar
    // is changed.
    ActionBar actionBar = null;
    if (context instanceof AppCompatActivity) {
      actionBar = ((AppCompatActivity) context).getSupportActionBar();
    }

    ColorDrawable bgActionBar = new ColorDrawable(color);
    if (actionBar != null)
      actionBar.setBackgroundDrawable(bgActionBar);

    // Window.setStatusBarColor exists only from Lollipop on, hence this version check and the
    // NewApi suppression above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CalendarUtils.toOpaqueColor(color);
      ((Activity) context).getWindow().setStatusBarColor(color);
    }
    // Returns the colour it was given, so callers can chain the result.
    return color;
  }

  /**
   * Math.random() is in [0, 1), so the product truncates to an index from 0 to length - 1 and
   * never reaches colors.length.
   */
  public static int randomColor() {
    int size = BirthdayUtils.colors.length;
    int index = (int) (Math.random() * size);
    return BirthdayUtils.colors[index];
  }

  /**
   * The trailing numbers are each name's array index.
   */
  public static final String[] columnNames2 = new String[] { //
      "_id", // 0
      "NAME", // 1
      "CONTACTS_ID", // 2
      "FACEBOOK_ID", // 3
      "DATE_OF_BIRTH", // 4
      "IS_LUNAR_YEAR", // 5
      "begin", // 6
      "end", // 7
      "birthday_id", // 8
      "state", // 9
      "alarmTime", // 10
  };

  /**
   * Public mutable static that starts as null; every class in the process reads and writes the
   * same value.
   */
  public static String sharedValue = null;

  /**
   * Keyed by icon index and never cleared, so each decoded icon stays in memory as long as the
   * class is loaded.
   */
  private static HashMap<Integer, BitmapDrawable> drawableCache = new HashMap<>();

  /**
   * Decodes an icon only on the first request for its index; later calls return that same
   * BitmapDrawable instance, even for another Context. The resource must be a bitmap or the cast
   * throws ClassCastException.
   */
  public static BitmapDrawable getCachedIcon(Context context, int index) {
    if (drawableCache.get(index) == null) {
      BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(
          BirthdayUtils.getIconResId(index));
      drawableCache.put(index, drawable);
    }
    return drawableCache.get(index);
  }

  /**
   * There is no range check: an index outside 0..49 throws ArrayIndexOutOfBoundsException.
   */
  public static int getIconResId(int index) {
    return iconIds[index];
  }

  /**
   * Same uniform pick as randomColor. For example, a random value of 0.5 times 14 gives index 7,
   * which returns code 9.
   */
  public static int randomType() {
    int size = BirthdayUtils.typeCodes.length;
    int index = (int) (Math.random() * size);
    return BirthdayUtils.typeCodes[index];
  }

  /**
   * Reads every row with all columns and its next-birthday Julian day. It returns null, not an
   * empty list, when the cursor is null or has no rows.
   */
  public static ArrayList<SectionItem> readContacts(Cursor cursor) {

    ArrayList<SectionItem> contacts = null;

    // currentTime is only scratch space, reused for every row to split millis into local year,
    // month and day.
    String timezone = Time.getCurrentTimezone();
    Time currentTime = new Time(timezone);

    if (cursor != null && cursor.moveToFirst()) {
      do {
        if (contacts == null) {
          contacts = new ArrayList<>();
        }

        BirthdayEvent info = new BirthdayEvent();

        readBirthdayFields(cursor, info);

        info.isLunarYear = cursor.getInt(cursor.getColumnIndexOrThrow("IS_LUNAR_YEAR"));
        info.dateOfBirth = cursor.getString(cursor.getColumnIndexOrThrow("DATE_OF_BIRTH"));
        info.originalDate = info.dateOfBirth;

        // Rows with an empty date are still added, but their julianDay is left as the model sets
        // it.
        if (!TextUtils.isEmpty(info.dateOfBirth)) {
          // The local calendar day of the next birthday is rebuilt as UTC midnight so getJulianDay
          // with offset 0 yields that same day in any device zone. For example, local midnight on
          // March 5 in UTC+9 is March 4 in UTC, but the rebuilt UTC time keeps March 5.
          currentTime.set(info.getNextBirthdayMillis());
          Time temp = new Time("UTC");
          temp.year = currentTime.year;
          temp.month = currentTime.month;
          temp.monthDay = currentTime.monthDay;

          long startMillis = DateTimeUtils.timeToMillis(temp, "UTC");
          info.julianDay = Time.getJulianDay(startMillis, 0);
        }
        contacts.add(info);

      } while (cursor.moveToNext());
    }

    // The cursor is closed here even when it was empty, so callers must not reuse it.
    if (cursor != null) cursor.close();

    return contacts;
  }

  /**
   * Like readUpcomingBirthdayList but typed as SectionItem. It returns null for an empty cursor
   * and an empty list when rows exist but none are in range. currentTime is never read before
   * computeBirthdayDate overwrites it through parse or set.
   */
  public static ArrayList<SectionItem> readUpcomingContacts(Cursor cursor, Time first, Time last) {
    ArrayList<SectionItem> contacts = null;

    String timezone = Time.getCurrentTimezone();
    Time currentTime = new Time(timezone);

    if (cursor != null && cursor.moveToFirst()) {
      do {
        if (contacts == null) {
          contacts = new ArrayList<>();
        }

        BirthdayEvent info = new BirthdayEvent();

        info.isLunarYear = cursor.getInt(cursor.getColumnIndexOrThrow("IS_LUNAR_YEAR"));
        info.dateOfBirth = cursor.getString(cursor.getColumnIndexOrThrow("DATE_OF_BIRTH"));
        info.originalDate = info.dateOfBirth;

        // Sets dateOfBirth, julianDay and inRange. Rows that fail the test are dropped without
        // reading their other columns.
        computeBirthdayDate(first, last, currentTime, info);

        if (info.inRange) {
          readBirthdayFields(cursor, info);

          contacts.add(info);
        }

      } while (cursor.moveToNext());
    }

    if (cursor != null) cursor.close();
    return contacts;
  }

  /**
   * Reads columns by name, so projection order does not matter. Every named column must be present
   * or getColumnIndexOrThrow throws IllegalArgumentException. Date fields are left to the callers,
   * and displayColor is derived from the id rather than read from a column.
   */
  public static void readBirthdayFields(Cursor cursor, BirthdayEvent event) {
    event.id = cursor.getInt(cursor.getColumnIndexOrThrow("_ID"));
    event.name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
    event.contactsId = cursor.getString(cursor.getColumnIndexOrThrow("CONTACTS_ID"));
    event.facebookId = cursor.getString(cursor.getColumnIndexOrThrow("FACEBOOK_ID"));
    event.type = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"));
    event.showRecent = cursor.getInt(cursor.getColumnIndexOrThrow("SHOW_RECENT"));
    event.hasYear = cursor.getInt(cursor.getColumnIndexOrThrow("HAS_YEAR"));
    event.contactsId = cursor.getString(cursor.getColumnIndexOrThrow("CONTACTS_ID"));
    event.facebookId = cursor.getString(cursor.getColumnIndexOrThrow("FACEBOOK_ID"));
    event.email = cursor.getString(cursor.getColumnIndexOrThrow("EMAIL"));
    event.phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("PHONE_NUMBER"));
    event.address = cursor.getString(cursor.getColumnIndexOrThrow("ADDRESS"));
    event.message = cursor.getString(cursor.getColumnIndexOrThrow("MESSAGE"));
    event.creationTime = cursor.getLong(cursor.getColumnIndexOrThrow("CREATIONTIME"));
    event.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("UPDATETIME"));
    event.icon = cursor.getString(cursor.getColumnIndexOrThrow("ICON"));
    event.photoUri = cursor.getString(cursor.getColumnIndexOrThrow("PROFILE"));
    event.displayColor = colorForId(event.id);
    event.visible = cursor.getInt(cursor.getColumnIndexOrThrow("VISIBLE"));
    event.isFavorite = cursor.getInt(cursor.getColumnIndexOrThrow("IS_FAVORITE"));
    event.userEdited = cursor.getInt(cursor.getColumnIndexOrThrow("USER_EDITED"));
    event.koreanConsonants = cursor.getString(cursor.getColumnIndexOrThrow("KOREAN_CONSONANTS"));
  }

  /**
   * Goes through the decimal string, so an id and its string form always get the same colour.
   */
  public static int colorForId(int id) {
    return colorForKey(String.valueOf(id));
  }

  /**
   * The colour of colorForId for any key, such as a letter tile's identifier.
   */
  public static int colorForKey(String key) {
    // For example, "7".hashCode() is 55, and 55 % 14 = 13 selects the palette's last entry.
    int index = Math.abs(key.hashCode()) % contactColors.length;
    return contactColors[index];
  }

  /**
   * Reads every row without a range filter or Julian day. It returns null when the cursor is null
   * or empty.
   */
  public static ArrayList<BirthdayEvent> readBirthdayList(Cursor cursor) {
    ArrayList<BirthdayEvent> birthdays = null;
    if (cursor != null && cursor.moveToFirst()) {
      do {
        if (birthdays == null) {
          birthdays = new ArrayList<>();
        }

        BirthdayEvent birthday = new BirthdayEvent();

        readBirthdayFields(cursor, birthday);

        birthday.isLunarYear = cursor.getInt(cursor.getColumnIndexOrThrow("IS_LUNAR_YEAR"));
        birthday.dateOfBirth = cursor.getString(cursor.getColumnIndexOrThrow("DATE_OF_BIRTH"));
        birthday.originalDate = birthday.dateOfBirth;

        birthdays.add(birthday);
      } while (cursor.moveToNext());
    }

    if (cursor != null) cursor.close();

    return birthdays;
  }

  /**
   * Same filtering as readUpcomingContacts, but returns BirthdayEvent objects.
   */
  public static ArrayList<BirthdayEvent> readUpcomingBirthdayList(
      Cursor cursor,
      Time first,
      Time last) {

    ArrayList<BirthdayEvent> birthdays = null;

    String timezone = Time.getCurrentTimezone();
    Time currentTime = new Time(timezone);
    // This "now" value is overwritten by computeBirthdayDate on the first row; currentTime only
    // serves as a parse and split buffer.
    currentTime.setToNow();

    if (cursor != null && cursor.moveToFirst()) {
      do {
        if (birthdays == null) {
          birthdays = new ArrayList<BirthdayEvent>();
        }

        BirthdayEvent info = new BirthdayEvent();

        info.isLunarYear = cursor.getInt(cursor.getColumnIndexOrThrow("IS_LUNAR_YEAR"));
        info.dateOfBirth = cursor.getString(cursor.getColumnIndexOrThrow("DATE_OF_BIRTH"));
        info.originalDate = info.dateOfBirth;

        computeBirthdayDate(first, last, currentTime, info);

        if (info.inRange) {
          readBirthdayFields(cursor, info);

          birthdays.add(info);
        }
      } while (cursor.moveToNext());
    }

    if (cursor != null) cursor.close();
    return birthdays;
  }

  /**
   * Expects dateOfBirth to start with a four-digit year followed by a two-digit month and then the
   * day, in a form Time.parse accepts. It rewrites the year to the occurrence year and sets
   * julianDay and inRange. Lunar dates are marked in range only when their converted solar day
   * lies within first..last inclusive. Solar dates are always marked in range.
   */
  private static void computeBirthdayDate(
      Time first,
      Time last,
      Time currentTime,
      BirthdayEvent info) {
    long firstL;
    long lastL;
    Time temp = new Time("UTC");

    if (info.isLunar()) {
      String timezone = Time.getCurrentTimezone();
      firstL = DateTimeUtils.timeToMillis(first, first.timezone);
      lastL = DateTimeUtils.timeToMillis(last, last.timezone);

      currentTime.parse(info.dateOfBirth);
      currentTime.timezone = timezone;
      // Only the stored month and day are used; the year is replaced by the window's first year.
      currentTime.year = first.year;

      LunarDate lunar = new LunarDate();
      lunar.year = currentTime.year;
      // Time months run 0 to 11 while lunar and solar months here run 1 to 12, hence this +1 and
      // the -1 when copying the solar result back.
      lunar.month = currentTime.month + 1;
      lunar.day = currentTime.monthDay;
      SolarDate solar = LunarConverter.toSolar(lunar);
      Time t = new Time(timezone);
      t.year = solar.year;
      t.month = solar.month - 1;
      t.monthDay = solar.day;
      // normalize(true) ignores daylight saving, so a day-only value is not shifted by an hour.
      t.normalize(true);
      long solarMillis = DateTimeUtils.timeToMillis(t, timezone);

      if (solarMillis >= firstL && solarMillis <= lastL) {
        currentTime.set(solarMillis);
        // Keeps characters from index 4 on and prefixes the solar year. The stored month and day
        // therefore stay the lunar ones, while julianDay points to the converted solar day.
        info.dateOfBirth = currentTime.year + info.dateOfBirth.substring(4);
        temp.year = currentTime.year;
        temp.month = currentTime.month;
        temp.monthDay = currentTime.monthDay;
        long startMillis = DateTimeUtils.timeToMillis(temp, "UTC");
        info.julianDay = Time.getJulianDay(startMillis, 0);
        info.inRange = true;

      } else { // if not in range, try the previous lunar year

        // A lunar date of the previous lunar year can land early in the window's solar year. For
        // example, a twelfth-month lunar birthday of year Y-1 falls in January or February of Y.
        // If this second try also misses, inRange is left unchanged.
        currentTime.year -= 1;

        lunar = new LunarDate();
        lunar.year = currentTime.year;
        lunar.month = currentTime.month + 1;
        lunar.day = currentTime.monthDay;
        solar = LunarConverter.toSolar(lunar);
        t = new Time(timezone);
        t.year = solar.year;
        t.month = solar.month - 1;
        t.monthDay = solar.day;
        t.normalize(true);
        solarMillis = DateTimeUtils.timeToMillis(t, timezone);

        if (solarMillis >= firstL && solarMillis <= lastL) {
          currentTime.set(solarMillis);
          info.dateOfBirth = currentTime.year + info.dateOfBirth.substring(4);
          temp.year = currentTime.year;
          temp.month = currentTime.month;
          temp.monthDay = currentTime.monthDay;
          long startMillis = DateTimeUtils.timeToMillis(temp, "UTC");
          info.julianDay = Time.getJulianDay(startMillis, 0);
          info.inRange = true;
        }
      }

    } else {
      // A window that crosses New Year needs a per-birthday choice of year; otherwise the first
      // year is used.
      if (first.year != last.year) {
        int month = Integer.parseInt(info.dateOfBirth.substring(4, 6));

        // The range spans a year change: months before the start month fall into the later year
        if (month - 1 < first.month) {
          info.dateOfBirth = last.year + info.dateOfBirth.substring(4);
        } else {
          info.dateOfBirth = first.year + info.dateOfBirth.substring(4);
        }

      } else {
        info.dateOfBirth = first.year + info.dateOfBirth.substring(4);
      }

      // Same local-day-to-UTC-midnight conversion as in readContacts, so the Julian day does not
      // depend on the device zone.
      currentTime.parse(info.dateOfBirth);
      currentTime.timezone = Time.getCurrentTimezone();

      temp.year = currentTime.year;
      temp.month = currentTime.month;
      temp.monthDay = currentTime.monthDay;
      long startMillis = DateTimeUtils.timeToMillis(temp, "UTC");
      info.julianDay = Time.getJulianDay(startMillis, 0);
      // Set without comparing the date to first or last.
      info.inRange = true;
    }
  }

  /**
   * Appends one reminder row while reminderItems has fewer than maxReminders entries. It returns
   * false and changes nothing once the limit is reached; updateAddButton uses the same
   * size-versus-limit test.
   */
  public static boolean addReminderRow(
      Activity activity,
      View rootView,
      View.OnClickListener removeListener,
      ArrayList<LinearLayout> reminderItems,
      ArrayList<Integer> minuteValues,
      ArrayList<String> minuteLabels,
      ArrayList<Integer> methodValues,
      ArrayList<String> methodLabels,
      ReminderEntry reminder,
      int maxReminders,
      AdapterView.OnItemSelectedListener methodListener,
      AdapterView.OnItemSelectedListener minuteListener) {
    boolean canAdd = false;
    if (reminderItems.size() < maxReminders) {
      LayoutInflater inflater = activity.getLayoutInflater();
      LinearLayout parent = (LinearLayout) rootView.findViewById(ViewIds.reminder_items_container);
      // Inflated without a parent and attached on the next line, so the row is added to the
      // container exactly once.
      LinearLayout reminderItem = (LinearLayout) inflater.inflate(R.layout.edit_reminder_item, null);
      parent.addView(reminderItem);

      ImageButton reminderRemoveButton = (ImageButton) reminderItem.findViewById(ViewIds.reminder_remove);
      reminderRemoveButton.setOnClickListener(removeListener);

      Spinner minutesSpinner = (Spinner) reminderItem.findViewById(ViewIds.reminder_minutes_value);
      setupReminderSpinner(activity, minutesSpinner, minuteLabels, minuteValues);
      // An unmatched minutes value selects the last entry, while an unmatched method selects the
      // first. For example, with minuteValues [0, 10, 30] and 15 minutes, indexOf gives -1 and the
      // index becomes 2.
      int minuteIndex = indexOfOrLast(minuteValues, reminder.getMinutes());
      minutesSpinner.setSelection(minuteIndex);
      if (minuteListener != null) {
        // The tag holds the initially selected index. ReminderSpinnerAdapter reads the spinner's
        // tag as the label index for its last position.
        minutesSpinner.setTag(minuteIndex);
        minutesSpinner.setOnItemSelectedListener(minuteListener);
      }

      Spinner methodSpinner = (Spinner) reminderItem.findViewById(ViewIds.reminder_method_value);
      setupSpinner(activity, methodSpinner, methodLabels);
      int methodIndex = indexOfOrFirst(methodValues, reminder.getMethod());
      methodSpinner.setSelection(methodIndex);
      if (methodListener != null) {
        methodSpinner.setTag(methodIndex);
        methodSpinner.setOnItemSelectedListener(methodListener);
      }

      View time = reminderItem.findViewById(ViewIds.reminder_time_button);

      // Only for method value 1 does the time button carry the minutes as its tag.
      if (reminder.getMethod() == 1) {
        time.setTag(reminder.getMinutes());
      }

      // The row is recorded only after it is fully wired, so the list size always matches the rows
      // actually added.
      reminderItems.add(reminderItem);
      canAdd = true;
    }
    return canAdd;
  }

  /**
   * Plain string adapter for the method spinner, using the same prompt string as
   * setupReminderSpinner.
   */
  public static void setupSpinner(
      Activity activity,
      Spinner spinner,
      ArrayList<String> labels) {
    String prompt = activity.getResources().getString(StringResourceIds.reminders_label);
    spinner.setPrompt(prompt);

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
        android.R.layout.simple_spinner_item, labels);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
  }

  /**
   * indexOf compares by Integer equality after autoboxing. A miss, or an empty list, yields 0.
   */
  public static int indexOfOrFirst(ArrayList<Integer> values, int val) {
    int index = values.indexOf(val);
    if (index != -1) {
      return index;
    } else {
      return 0;
    }
  }

  /**
   * A miss yields the last index. On an empty list that is -1.
   */
  public static int indexOfOrLast(ArrayList<Integer> values, int val) {
    int index = values.indexOf(val);
    if (index != -1) {
      return index;
    } else {
      return values.size() - 1;
    }
  }

  /**
   * Differs from setupSpinner only in the adapter: ReminderSpinnerAdapter makes the last item's
   * view show the label at the spinner's tagged index.
   */
  public static void setupReminderSpinner(
      Activity activity,
      Spinner spinner,
      ArrayList<String> labels,
      ArrayList<Integer> values) {
    String prompt = activity.getResources().getString(StringResourceIds.reminders_label);
    spinner.setPrompt(prompt);

    ArrayAdapter<String> adapter = new ReminderSpinnerAdapter(activity,
        android.R.layout.simple_spinner_item, labels, values);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
  }

  /**
   * Hides and disables the add button once the limit is reached, and does nothing if rootView has
   * no such button.
   */
  public static void updateAddButton(
      View rootView,
      ArrayList<LinearLayout> reminderItems,
      int maxReminders) {
    View view = rootView.findViewById(ViewIds.reminder_add);
    if (view == null) return;
    if (reminderItems.size() >= maxReminders) {
      view.setEnabled(false);
      view.setVisibility(View.GONE);
    } else {
      view.setEnabled(true);
      view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in, without placing a call. The
   * resolveActivity check avoids ActivityNotFoundException when no app handles it. A null context
   * or number is ignored silently.
   */
  public static void dialPhone(Context context, String phoneNumber) {

    if (context == null) return;

    if (phoneNumber == null) return;
    String uri = "tel:" + phoneNumber;
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse(uri));

    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
      context.startActivity(intent);
  }

  /**
   * Tries up to three targets in order. startActivity throws ActivityNotFoundException when no app
   * handles the fb scheme; that is caught, and control falls through to the next target.
   */
  public static void openFacebookMessage(Context context, String facebookId) {

    if (context == null) return;

    if (facebookId == null) return;

    boolean success = false;
    // Try the Facebook app's messaging first
    try {
      Uri uri = Uri.parse("fb://messaging/" + facebookId);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // FLAG_ACTIVITY_NEW_TASK lets these intents start from a Context that is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      context.startActivity(intent);
      success = true;
    } catch (Exception e) {}

    if (!success) {
      // Open Facebook profile in the app
      try {
        Uri uri = Uri.parse("fb://profile/" + facebookId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
        success = true;
      } catch (Exception e) {}
    }

    if (!success) {
      // Open Facebook profile on web
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/" + facebookId)));
    }

  }

  /**
   * Two-step version of openFacebookMessage: app profile first, then the web profile.
   */
  public static void openFacebookProfile(Context context, String facebookId) {

    if (context == null) return;

    if (facebookId == null) return;

    boolean success = false;

    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + facebookId));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      context.startActivity(intent);
      success = true;
    } catch (Exception e) {}

    if (!success) {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://www.facebook.com/" + facebookId)));
    }
  }

  /**
   * ACTION_SENDTO with an smsto URI limits handlers to messaging apps, and sms_body pre-fills the
   * text. preferredMessage is consulted only when birthday is true.
   */
  public static void sendSms(Context context, String phoneNumber, String preferredMessage, boolean birthday) {

    if (context == null) return;

    if (phoneNumber == null) return;

    Uri uri = Uri.parse("smsto:" + phoneNumber);
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    String message;
    if (birthday) {
      if (preferredMessage != null) message = preferredMessage;
      else message = context.getString(StringResourceIds.default_birthday_message);
    } else {
      message = context.getString(StringResourceIds.default_birthday_request_message);
    }
    intent.putExtra("sms_body", message);

    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
      context.startActivity(intent);
  }

  /**
   * For birthdays the same string fills both subject and body; otherwise a greeting subject and a
   * request message are used.
   */
  public static void sendEmail(Context context, String email, String preferredMessage, boolean birthday) {

    if (context == null) return;

    if (email == null) return;

    Intent sEmailIntent = new Intent(Intent.ACTION_VIEW);

    Uri uri = Uri.parse("mailto:" + email);

    if (birthday) {
      String subject;
      if (preferredMessage != null) subject = preferredMessage;
      else subject = context.getString(StringResourceIds.default_birthday_message);
      sEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
      sEmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, subject);

    } else {
      sEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(StringResourceIds.hello));
      sEmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, context.getString(StringResourceIds.default_birthday_request_message));
    }

    sEmailIntent.setData(uri);

    context.startActivity(sEmailIntent);
  }

  /**
   * Uri.encode escapes the address so spaces and commas survive in the query; for example "1 Main
   * St" becomes "1%20Main%20St". If neither the navigation nor the geo intent resolves, nothing is
   * launched.
   */
  public static void openMapNavigation(Context context, String address) {

    if (context == null) return;

    if (address == null) return;

    String uri = "google.navigation:q=" + Uri.encode(address);
    PackageManager packMan = context.getPackageManager();
    Intent gMapIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri));

    if (packMan.resolveActivity(gMapIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
      context.startActivity(gMapIntent);
    } else {
      // No navigation app, fall back to a generic map view
      String geoUri = "geo:0,0?q=" + Uri.encode(address);
      Intent geoIntent = new Intent("android.intent.action.VIEW", Uri.parse(geoUri));

      if (packMan.resolveActivity(geoIntent, PackageManager.MATCH_DEFAULT_ONLY) != null)
        context.startActivity(geoIntent);
    }

  }
}
