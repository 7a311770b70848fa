/*
 * Launches whatever activity the manifest marks as the package's launcher on a fixed 360x640dp
 * xhdpi screen, renders its window to a PNG and prints what the main screen shows. The clock is
 * aligned, and a contacts provider is registered with read and write permission granted, before
 * the launch, so the activity's setup finds both. Nothing is asserted: the run fails only if a
 * step throws, and its output is the printed lines and the image file.
 */
package com.jalvivex.vera.birthdayreminder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.providers.contacts.ContactsProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the app in Robolectric as the launcher does, with the
 * device's Contacts provider stand-in registered, writes a picture of the main screen to
 * target/main-screen.png and prints the toolbar title, the drawer entries and the dialogs shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Aligned before anything reads the time, so the screen shows today's date rather than one
        // near 1970.
        TestClock.syncToNow();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);

        // Resolved from the manifest's launcher entry, so the test follows whichever activity the
        // manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Runs the work posted during setup, so the screen is complete before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The decor view has its laid-out size from visible(); createBitmap throws on a zero width
        // or height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Relative to the working directory; the target directory must already exist for the
        // stream to open.
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Main screen picture: " + file);
        System.out.println("Toolbar title: "
                + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListAdapter drawer = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer entry " + i + ": " + drawer.getItem(i));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Assumes every dialog shown during launch is an AlertDialog, since its title is read
            // through the AlertDialog shadow.
            System.out.println("Dialog shown: " + shadowOf((AlertDialog) dialog).getTitle());
        }
    }
}
