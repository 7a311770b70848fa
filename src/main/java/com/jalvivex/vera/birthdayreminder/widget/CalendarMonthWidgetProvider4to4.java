/*
 * Draws a month of birthdays as a home screen widget. For every widget id it reads that widget's
 * theme, transparency and blur from the shared preferences, finds the 42 days from the week start
 * before the first of this month, and has MonthGridRenderer paint them with their birthdays into a
 * bitmap the size the host gives. Dark themes get a blurred halo in place of a background. The
 * bitmap goes into RemoteViews with the title, the settings button and one click target per day
 * cell. Any redraw request, the host's or the app's, ends in buildViews, and removing a widget
 * drops its keys.
 */
package com.jalvivex.vera.birthdayreminder.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.jalvivex.vera.birthdayreminder.BirthdayReminderActivity;
import com.jalvivex.vera.birthdayreminder.BirthdayReminderDrawables;
import com.jalvivex.vera.birthdayreminder.BirthdayUtils;
import com.jalvivex.vera.birthdayreminder.R;
import com.jalvivex.vera.birthdayreminder.ViewIds;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;
import com.jalvivex.vera.util.DisplayUtils;

import java.util.List;

/**
 * The 4x4 month widget. MonthGridRenderer paints this month's six weeks with their birthdays into a
 * bitmap, shown under a header with the month and a settings button. Each of the 42 day cells
 * opens the app on its day. The look comes from the keys the settings screen writes under
 * "appwidget<id>_...".
 */
public class CalendarMonthWidgetProvider4to4 extends AppWidgetProvider {

    /**
     * Background and text color of each entry of the themes array. Darkness and brightness have no
     * background; their text stands on a blurred halo of the background color instead.
     */
    private static final int[] THEME_BACKGROUNDS = { Color.WHITE, Color.WHITE, Color.WHITE,
            0xFFF5EFDC, 0xFFEEEEEE, 0x99FFFFFF, 0x99000000, Color.BLACK, Color.WHITE };
    /**
     * Both arrays are indexed by the stored theme, so a stored theme must lie in 0..8 and the two
     * arrays must keep the same order and length.
     */
    private static final int[] THEME_TEXT_COLORS = { Color.BLACK, Color.BLACK, Color.BLACK,
            Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK };

    /**
     * The app's own broadcasts (widget update, first day of week, premium) and the birthday
     * provider's change redraw the widgets; the host's actions go to AppWidgetProvider.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action or an app widget action is left to AppWidgetProvider, which dispatches it
        // to onUpdate, onDeleted and the other callbacks.
        if (action == null || action.startsWith("android.appwidget.action.")) {
            super.onReceive(context, intent);
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        // A broadcast naming one widget redraws only that one; otherwise every instance of this
        // provider class is redrawn.
        int[] ids = appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID ? new int[] { appWidgetId }
                : manager.getAppWidgetIds(new ComponentName(context, getClass()));
        onUpdate(context, manager, ids);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            manager.updateAppWidget(appWidgetId, buildViews(context, manager, appWidgetId));
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager,
            int appWidgetId, Bundle newOptions) {
        manager.updateAppWidget(appWidgetId, buildViews(context, manager, appWidgetId));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        SharedPreferences prefs = CalendarUtils.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (int appWidgetId : appWidgetIds) {
            // The trailing underscore keeps widget 1's prefix "appwidget1_" from matching widget
            // 12's keys "appwidget12_...".
            String prefix = String.format("appwidget%d_", appWidgetId);
            // getAll is read from prefs, not the editor, so the removals queued so far do not
            // change the key set being walked.
            for (String key : prefs.getAll().keySet()) {
                if (key.startsWith(prefix)) {
                    editor.remove(key);
                }
            }
        }
        // commit writes at once and blocks; all widgets' keys go out in a single write.
        editor.commit();
    }

    private RemoteViews buildViews(Context context, AppWidgetManager manager, int appWidgetId) {
        SharedPreferences prefs = CalendarUtils.getPrefs(context);
        // A widget with no saved settings falls back to theme 0 and transparency 0, fully opaque.
        int theme = prefs.getInt(String.format("appwidget%d_theme", appWidgetId), 0);
        int transparency = prefs.getInt(String.format("appwidget%d_alpha", appWidgetId), 0);
        int background = THEME_BACKGROUNDS[theme];
        int textColor = THEME_TEXT_COLORS[theme];

        // The first of this month, and the first cell: that day moved back to the week start.
        String timezone = CalendarUtils.getTimezone(context, null);
        Time month = new Time(timezone);
        month.setToNow();
        month.set(1, month.month, month.year);
        // normalize also recomputes weekDay, which the next step reads; without it weekDay would
        // still be that of today.
        long monthMillis = month.normalize(true);
        Time first = new Time(month);
        // Steps back from the first to the week start: a Friday (5) with weeks from Monday (1)
        // gives (5 - 1 + 7) % 7 = 4 days back; a first that falls on the week start gives 0.
        first.monthDay -= (month.weekDay - CalendarUtils.getFirstDayOfWeek(context) + 7) % 7;
        long firstMillis = first.normalize(true);
        Time last = new Time(first);
        // 41 days past the first cell is the 42nd cell, the end of six full weeks; normalize
        // carries the day number into the following months.
        last.monthDay += 41;
        last.normalize(true);

        Cursor cursor = context.getContentResolver().query(BirthdaysContract.birthdaysUri,
                BirthdaysContract.detailColumns, "DATE_OF_BIRTH is not null", null, null);
        // Only rows with a date of birth are read, and the reader keeps the birthdays between the
        // first and last cell.
        List<BirthdayEvent> events = BirthdayUtils.readUpcomingBirthdayList(cursor, first, last);

        // The widget's size in dp comes from the host; before it tells, the provider's minimum.
        Bundle options = manager.getAppWidgetOptions(appWidgetId);
        // Width uses the smallest width the host reports and height the largest, each falling back
        // to 250 dp when the option is missing or 0.
        int widthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        int heightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 250);
        int width = DisplayUtils.dipToPx(context, widthDp > 0 ? widthDp : 250);
        // The header row is drawn by the layout itself, so the bitmap gets only the height below
        // it; at density 2.0 and 250 dp that is 500 px less the header.
        int height = DisplayUtils.dipToPx(context, heightDp > 0 ? heightDp : 250)
                - context.getResources().getDimensionPixelSize(R.dimen.widget_header_height);

        // The sticker switch and the word-wrap option the painters read, as the settings saved them.
        PreferenceHelper.loadViewOptions(context);
        MonthGridRenderer renderer = new MonthGridRenderer();
        // Six rows starting at firstMillis, so the renderer covers the same 42 days as events and
        // the click targets.
        renderer.setup(context, width, height, monthMillis, firstMillis, 6, appWidgetId);
        renderer.setFixed(PreferenceHelper.stickersEnabled);
        renderer.setTextColor(textColor);
        renderer.setDefaultTextColor(textColor);
        renderer.setEvents(events);
        // The bitmap takes the full pixel size, so a host that reports no height still gets 250 dp
        // less the header.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        renderer.draw(context, new Canvas(bitmap), -1, -1, false);

        // Themes 7 and 8 draw their background as a halo around the painted text and marks.
        if (theme >= 7) {
            // The blur setting is the halo's radius in dp.
            int blur = prefs.getInt(String.format("appwidget%d_blur", appWidgetId), 10);
            Paint halo = new Paint();
            halo.setMaskFilter(new BlurMaskFilter(DisplayUtils.dipToPx(context, blur),
                    BlurMaskFilter.Blur.NORMAL));
            int[] offset = new int[2];
            // extractAlpha with a blur paint returns the blurred shape of everything painted;
            // offset tells where it lies, usually negative since the blur spreads past the edges.
            Bitmap shape = bitmap.extractAlpha(halo, offset);
            Bitmap painted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(painted);
            halo = new Paint();
            halo.setColor(background);
            // The shape is only alpha, so drawing it with a colored paint fills it with the
            // theme's background color.
            canvas.drawBitmap(shape, offset[0], offset[1], halo);
            // The original drawing goes on top, so the text stays sharp over its halo.
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap = painted;
            // The halo replaces the background, so the view behind the bitmap is made fully
            // transparent.
            background = Color.TRANSPARENT;
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_month_4x4);
        // The stored alpha is the transparency the settings screen shows, 0 (opaque) to 255.
        views.setInt(ViewIds.bg, "setBackgroundColor", Color.argb(
                Color.alpha(background) * (255 - transparency) / 255, Color.red(background),
                Color.green(background), Color.blue(background)));
        // Only the first three themes show the header image; its resource id is stored per widget
        // and falls back to header_transparent.
        if (theme <= 2) {
            views.setViewVisibility(ViewIds.headerBg, View.VISIBLE);
            views.setImageViewResource(ViewIds.headerBg, prefs.getInt(
                    String.format("appwidget%d_header_resource", appWidgetId),
                    BirthdayReminderDrawables.header_transparent));
        } else {
            views.setViewVisibility(ViewIds.headerBg, View.GONE);
        }
        // month is still the first of the month, so the title names that month.
        views.setTextViewText(R.id.widget_title, CalendarUtils.formatWeekOfTime(context, month));
        views.setTextColor(R.id.widget_title, textColor);
        views.setImageViewBitmap(ViewIds.skin, bitmap);
        // The cells start right of the week-number column when it is shown.
        views.setViewPadding(R.id.widget_cells, renderer.getLeftOffset(), renderer.getHeaderHeight(),
                0, 0);

        Intent settings = new Intent(context, CalendarWidgetSettingsActivity.class);
        settings.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        settings.putExtra("launchedFromWidget", true);
        // The widget id as request code keeps one settings PendingIntent per widget, each with its
        // own EXTRA_APPWIDGET_ID.
        views.setOnClickPendingIntent(ViewIds.setting, PendingIntent.getActivity(context,
                appWidgetId, settings, PendingIntent.FLAG_UPDATE_CURRENT));

        // The cell ids run on from zero, one per day.
        for (int cell = 0; cell < 42; cell++) {
            Intent day = new Intent(context, BirthdayReminderActivity.class);
            // first still holds the first cell here, and it moves forward one day per cell below.
            day.putExtra("selectedTime", first.toMillis(true));
            // PendingIntents differing only in extras are treated as the same one, so each cell
            // gets its own request code; widget 3's cells use 126 to 167 and never meet another
            // widget's range.
            views.setOnClickPendingIntent(ViewIds.zero + cell, PendingIntent.getActivity(context,
                    appWidgetId * 42 + cell, day, PendingIntent.FLAG_UPDATE_CURRENT));
            // normalize carries a day past the month's end into the next month, so 31 January plus
            // one becomes 1 February.
            first.monthDay++;
            first.normalize(true);
        }
        return views;
    }
}
