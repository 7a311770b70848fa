/*
 * Receives the system-window insets that ScrimInsetsFrameLayout reports each time they are
 * applied.
 */
package com.jalvivex.vera.birthdayreminder.drawer;

import android.graphics.Rect;

public interface InsetsCallback {

    public void onInsetsChanged(Rect insets);

}
