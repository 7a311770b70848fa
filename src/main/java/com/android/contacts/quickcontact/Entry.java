/*
 * A value object with five final fields, set once in the constructor and read directly by the
 * screen that draws the entry.
 */
package com.android.contacts.quickcontact;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One entry of a profile card: an icon, up to three lines of text and the intent a click starts.
 * The content descriptions, the alternate and third actions, the colouring, the editing flag, the
 * context menu info and the icon resource id are accepted for the callers' shape; the profile
 * screen shows none of them.
 */
public class Entry {
    public final Drawable icon;
    public final String header;
    public final String subHeader;
    public final String text;
    public final Intent intent;

    /**
     * The id, subHeaderIcon and textIcon are discarded too; none of the dropped arguments is
     * dereferenced, so callers may pass null for them.
     */
    public Entry(int id, Drawable mainIcon, String header, String subHeader,
            Drawable subHeaderIcon, String text, Drawable textIcon,
            CharSequence primaryContentDescription, Intent intent, Drawable alternateIcon,
            Intent alternateIntent, String alternateContentDescription, boolean shouldApplyColor,
            boolean isEditable, EntryContextMenuInfo contextMenuInfo, Drawable thirdIcon,
            Intent thirdIntent, String thirdContentDescription, int iconResourceId) {
        // A null header, subHeader or text hides that line when TranslucentActivity draws the
        // entry.
        this.icon = mainIcon;
        this.header = header;
        this.subHeader = subHeader;
        this.text = text;
        this.intent = intent;
    }
}
