package lib.promo.dialog.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.WebView;

import de.cketti.library.changelog.ChangeLog;
import de.cketti.library.changelog.R;

/**
 * Stand-in for the promo dialog helper library (not served by any registry): the first-use and
 * what's-new dialogs, handed on to ckChangeLog, which reads res/xml/changelog.xml and keeps the
 * last version seen in the given preferences.
 */
public class PromoDialogHelper extends ChangeLog {
    private final SharedPreferences preferences;

    public PromoDialogHelper(Context context, SharedPreferences preferences, String css) {
        super(context, preferences, css);
        this.preferences = preferences;
    }

    /** True while this version's changes have not been seen. */
    public boolean canShow() {
        return isFirstRun();
    }

    /** The change log dialog, all versions when full; OK marks this version seen. */
    public AlertDialog.Builder createBuilder(boolean full) {
        return createBuilder(mContext, full);
    }

    /**
     * Marks this version seen; on the first run ever it first shows the whole change log as the
     * first-use dialog.
     */
    public void show(Activity activity) {
        if (isFirstRunEver()) {
            createBuilder(activity, true).show();
        }
        updateVersionInPreferences();
    }

    /** Kept in the preferences the last version is read from (the library writes the defaults). */
    @Override
    protected void updateVersionInPreferences() {
        preferences.edit().putInt(VERSION_KEY, getCurrentVersionCode()).commit();
    }

    private AlertDialog.Builder createBuilder(Context context, boolean full) {
        WebView log = new WebView(context);
        log.loadDataWithBaseURL(null, getLog(full), "text/html", "UTF-8", null);
        return new AlertDialog.Builder(context)
                .setTitle(full ? R.string.changelog_full_title : R.string.changelog_title)
                .setView(log)
                .setPositiveButton(R.string.changelog_ok_button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateVersionInPreferences();
                            }
                        });
    }
}
