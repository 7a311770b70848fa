/*
 * Runs CalendarMonthWidgetProvider4to4 under ShadowAppWidgetManager and its settings activity, and
 * checks what lands in the shared prefs, in the month picture and in the intents its buttons
 * start. The month is one bitmap on the skin ImageView. The PaintedCanvas shadow records each
 * bitmap's text draws, so paintedInCell can sort them into 42 cells of 7 columns by 6 rows below a
 * 20px header. Under native graphics boxHeight reads pixels instead. DeviceSpinner delivers
 * selections at layout, so tests idle the main looper after setSelection. Per-widget settings live
 * under keys shaped "appwidget" + id + "_" + name.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.birthdayreminder.BirthdayReminderDrawables;
import com.jalvivex.vera.birthdayreminder.ManifestBroadcasts;
import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.birthdayreminder.ViewIds;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The month widget under Robolectric's app-widget host, and its settings screen. */
@Config(shadows = {PaintedCanvas.class, DeviceSpinner.class})
@RunWith(RobolectricTestRunner.class)
public class CalendarMonthWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final SharedPreferences prefs = CalendarUtils.getPrefs(app);

    /** The first cell of this month's widget: the 1st moved back to the week start (Sunday). */
    private static Time firstCell() {
        // Normalizing the 1st fills in weekDay, where 0 is Sunday, and subtracting it steps back
        // to the week start. If the 1st is a Wednesday (weekDay 3), the first cell is three days
        // earlier, in the previous month. The second normalize fixes the negative monthDay.
        Time time = new Time();
        time.setToNow();
        time.set(1, time.month, time.year);
        time.normalize(true);
        time.monthDay -= time.weekDay;
        time.normalize(true);
        return time;
    }

    /** The cell (0-41) of this month's day {@code monthDay}. */
    private static int cellOf(int monthDay) {
        // Cell index is the gap in Julian days between the day and the first cell, each taken at
        // its own gmtoff so both count local days. Arguments run left to right, so normalize sets
        // gmtoff before it is read. With the 1st on a Wednesday, the 15th is cell 3 + 14 = 17.
        Time day = new Time();
        day.setToNow();
        day.set(monthDay, day.month, day.year);
        Time first = firstCell();
        return Time.getJulianDay(day.normalize(true), day.gmtoff)
                - Time.getJulianDay(first.toMillis(true), first.gmtoff);
    }

    // The birthday falls on the given day of the current month in 1990, in the same MMdd form the
    // provider tests use.
    private void insertBirthday(String name, int day) {
        Time now = new Time();
        now.setToNow();
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("DATE_OF_BIRTH", String.format("1990%02d%02dT000000", now.month + 1, day));
        values.put("MONTH_AND_DATE", String.format("%02d%02d", now.month + 1, day));
        values.put("HAS_YEAR", 1);
        values.put("IS_LUNAR_YEAR", 0);
        values.put("TYPE", 0);
        app.getContentResolver().insert(BirthdaysContract.birthdaysUri, values);
    }

    // Returns the id that the other helpers use to find the widget's view and pref keys.
    private int addWidget() {
        return widgets.createWidget(CalendarMonthWidgetProvider4to4.class, R.layout.widget_month_4x4);
    }

    private CalendarWidgetSettingsActivity openSettings(int id) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup() drives the activity through create, start and resume with the configure intent,
        // so it has read the widget id.
        return Robolectric.buildActivity(CalendarWidgetSettingsActivity.class, intent).setup().get();
    }

    /** The texts painted in the day cell {@code cell} (0-41) of the widget's month picture. */
    private List<String> paintedInCell(int id, int cell) {
        ImageView skin = widgets.getViewFor(id).findViewById(ViewIds.skin);
        Bitmap bitmap = ((BitmapDrawable) skin.getDrawable()).getBitmap();
        PaintedCanvas canvas = PaintedCanvas.byBitmap.get(bitmap);
        int headerHeight = 20; // MonthGridRenderer's weekday header, 20dp at mdpi
        // Integer division gives each column's width and each row's height. The remainder pixels
        // at the right and bottom are counted in no cell.
        int cellWidth = bitmap.getWidth() / 7;
        int rowHeight = (bitmap.getHeight() - headerHeight) / 6;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            TextHistoryEvent text = canvas.getDrawnTextEvent(i);
            // A text belongs to the cell when its x falls in column cell % 7 and its y below the
            // header falls in row cell / 7. Cell 17 is column 3, row 2.
            if (text.y > headerHeight && (int) text.x / cellWidth == cell % 7
                    && ((int) text.y - headerHeight) / rowHeight == cell / 7) {
                texts.add(text.text);
            }
        }
        return texts;
    }

    /** The height of the opaque box a birthday paints in the day cell {@code cell} (native graphics). */
    private int boxHeight(int id, int cell) {
        // Scans one vertical line of pixels, one past the cell's left edge, through the cell's row
        // band, and counts the fully opaque ones.
        ImageView skin = widgets.getViewFor(id).findViewById(ViewIds.skin);
        Bitmap bitmap = ((BitmapDrawable) skin.getDrawable()).getBitmap();
        int headerHeight = 20;
        int rowHeight = (bitmap.getHeight() - headerHeight) / 6;
        int x = bitmap.getWidth() / 7 * (cell % 7) + 1;
        int height = 0;
        for (int y = headerHeight + rowHeight * (cell / 7); y < headerHeight + rowHeight * (cell / 7 + 1); y++) {
            height += Color.alpha(bitmap.getPixel(x, y)) == 255 ? 1 : 0;
        }
        return height;
    }

    @Test
    public void addingTheWidgetOpensItsSettingsScreen() throws Exception {
        // As a launcher does: read the widget's configure activity from its provider info.
        PackageManager pm = app.getPackageManager();
        // The widget's provider meta-data XML is read and skipped to its first start tag, the root
        // element. Its android:configure attribute names the activity a launcher would start.
        XmlResourceParser info = pm.getReceiverInfo(
                new ComponentName(app, CalendarMonthWidgetProvider4to4.class), PackageManager.GET_META_DATA)
                .loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        while (info.next() != XmlResourceParser.START_TAG) {
        }
        String configure = info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        int id = addWidget();
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(app, configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // A resolved activity shows that the configure class is declared in the manifest.
        assertNotNull(pm.resolveActivity(intent, 0));

        Activity settings = Robolectric.buildActivity(
                Class.forName(configure).asSubclass(Activity.class), intent).setup().get();
        assertFalse(settings.isFinishing());
        // The activity stays open after setup, and its theme spinner offers 9 choices.
        assertEquals(9, ((Spinner) settings.findViewById(ViewIds.theme_spinner)).getCount());
    }

    @Test
    public void okPaintsTheWidgetWithThisMonthAndItsBirthdays() {
        insertBirthday("Ann", 15);
        int id = addWidget();
        CalendarWidgetSettingsActivity settings = openSettings(id);
        // Idling after the theme selection lets DeviceSpinner's deferred listener run before the
        // header is chosen. The idle after ok lets the redraw happen.
        settings.themeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        settings.headerSpinner.setSelection(2);
        settings.findViewById(ViewIds.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.isFinishing());
        // The theme is stored as its spinner index, but the header is stored as a drawable
        // resource, so header choice 2 is saved as colorboard_pink.
        assertEquals(1, prefs.getInt("appwidget" + id + "_theme", 0));
        assertEquals(BirthdayReminderDrawables.colorboard_pink,
                prefs.getInt("appwidget" + id + "_header_resource", 0));
        Time month = new Time();
        month.setToNow();
        TextView title = widgets.getViewFor(id).findViewById(R.id.widget_title);
        assertEquals(CalendarUtils.formatWeekOfTime(app, month), title.getText().toString());
        // The 15th's cell holds its number and the birthday (its name, or "+1" where it won't fit);
        // the 16th's only its number.
        int cell = cellOf(15);
        List<String> fifteenth = paintedInCell(id, cell);
        assertEquals("15", fifteenth.get(0));
        assertEquals(2, fifteenth.size());
        // Cells are numbered row after row, so cell + 1 is the 16th even when the 15th ends a row.
        assertEquals(List.of("16"), paintedInCell(id, cell + 1));
    }

    @Test
    public void aFreeUserSeesTheUpgradeButtonAndKeepsTheDefaultSizes() {
        int id = addWidget();
        CalendarWidgetSettingsActivity settings = openSettings(id);
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.upgrade).getVisibility());

        // The size label follows the bar at once, but ok saves only the configured flag and no
        // size keys.
        settings.dateSeekBar.setProgress(20);
        settings.titleSeekBar.setProgress(20);
        assertEquals("20", settings.dateSizeValue.getText().toString());
        settings.findViewById(ViewIds.ok).performClick();

        assertTrue(prefs.getBoolean("appwidget" + id + "_configured", false));
        assertFalse(prefs.contains("appwidget" + id + "_date_size"));
        assertFalse(prefs.contains("appwidget" + id + "_title_size"));
    }

    @Test
    public void savingABirthdayRedrawsTheWidget() {
        int id = addWidget();
        int cell = cellOf(15);
        // Before any birthday, the 15th's cell holds only its number.
        assertEquals(List.of("15"), paintedInCell(id, cell));

        insertBirthday("Ben", 15);
        // Idling one second lets the provider-change broadcast go out. The first recorded
        // broadcast is handed to a new widget provider instance, as a manifest receiver would get
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent changed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_PROVIDER_CHANGED, changed.getAction());
        ManifestBroadcasts.deliver(app, changed, new CalendarMonthWidgetProvider4to4());

        assertEquals(2, paintedInCell(id, cell).size());
    }

    @Test
    public void tappingADayOpensTheAppOnThatDay() {
        int id = addWidget();
        // Day cells take ids from ViewIds.zero upward in cell order, so zero + 10 is the eleventh
        // cell, ten days after firstCell.
        widgets.getViewFor(id).findViewById(ViewIds.zero + 10).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jalvivex.vera.birthdayreminder.BirthdayReminderActivity",
                started.getComponent().getClassName());
        Time day = firstCell();
        day.monthDay += 10;
        // selectedTime carries the local-midnight millis of the tapped day.
        assertEquals(day.normalize(true), started.getLongExtra("selectedTime", -1));
    }

    @Test
    public void theSettingsButtonReopensTheSettingsOfThatWidget() {
        int id = addWidget();
        // The settings button reopens the settings activity for this widget id, marked as launched
        // from the widget.
        widgets.getViewFor(id).findViewById(ViewIds.setting).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarWidgetSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(started.getBooleanExtra("launchedFromWidget", false));
    }

    @Test
    public void removingTheWidgetDropsItsSettings() {
        int id = addWidget();
        openSettings(id).findViewById(ViewIds.ok).performClick();
        // Plants a setting for another id. The trailing underscore in the checked prefix keeps a
        // key like "appwidget11_" from matching id 1.
        prefs.edit().putInt("appwidget" + (id + 10) + "_theme", 3).commit();

        // A single-id DELETED broadcast must remove every key of that widget and leave the other
        // widget's theme at 3.
        new CalendarMonthWidgetProvider4to4().onReceive(app, new Intent(
                AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        for (String key : prefs.getAll().keySet()) {
            assertFalse(key, key.startsWith("appwidget" + id + "_"));
        }
        assertEquals(3, prefs.getInt("appwidget" + (id + 10) + "_theme", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNameThatFitsOnTwoLinesGetsTwoLinesInTheFirstWeekAndTheLaterOnes() {
        // The same name is placed in the first week and in a later week, so both row positions are
        // checked.
        insertBirthday("Annabel Lee", 1);
        insertBirthday("Annabel Lee", 15);
        int id = addWidget();
        Bundle size = new Bundle();
        // Setting the size options redraws the widget at that width and height.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 350);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 600);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size);

        // Two 15px lines of the 11sp text and the 1px between them (one line's box is 15px).
        assertEquals(31, boxHeight(id, cellOf(1)));
        assertEquals(31, boxHeight(id, cellOf(15)));
    }

    @Test
    public void aSeekBarWithMinAndMaxInItsLayoutKeepsThemAndReportsTheShiftedValue() {
        // Min 5 and max 50 from the layout are kept as a 45-step bar starting at 5. Progress 10 is
        // reported to the listener shifted by the minimum, as 15.
        MinimumSeekBar bar = new MinimumSeekBar(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.min, "5").addAttribute(android.R.attr.max, "50").build());
        int[] reported = new int[1];
        bar.setListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                reported[0] = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        bar.setProgress(10);

        assertEquals(5, bar.getMin());
        assertEquals(45, bar.getMax());
        assertEquals(15, reported[0]);
    }
}
