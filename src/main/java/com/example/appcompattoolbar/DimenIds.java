/*
 * Holds one int value, assigned once in the static block when the class initializes.
 */
package com.example.appcompattoolbar;

public final class DimenIds {
    public static final int quickcontact_photo_ratio;

    static {
        quickcontact_photo_ratio = 2131820544;
    }
}
