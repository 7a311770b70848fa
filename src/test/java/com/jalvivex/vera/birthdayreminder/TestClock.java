/*
 * Moves Robolectric's SystemClock wall time to the JVM's current time, so framework and app code
 * read the same day.
 */
package com.jalvivex.vera.birthdayreminder;

import android.os.SystemClock;

/**
 * Under Robolectric the framework's clock (Time.setToNow, AlarmManager, Handler) starts near 1970
 * while the app's own code reads the real clock. Tests that depend on today align the two first.
 */
public final class TestClock {

    public static void syncToNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }
}
