/*
 * Both constructors have empty bodies, so every instance is interchangeable with any other and
 * building one costs only the allocation.
 */
package com.android.contacts.quickcontact;

/**
 * What an entry's context menu works on: the text to copy, its label, the data (a link) and
 * mimetype it came from, the data row id and whether it is the contact's primary value. The
 * profile screen has no context menu, so nothing reads them and none is kept.
 */
public class EntryContextMenuInfo {

    /**
     * Differs from the second constructor only by leaving out the data argument.
     */
    public EntryContextMenuInfo(String copyText, String copyLabel, String mimeType, long id,
            boolean superPrimary) {
    }

    public EntryContextMenuInfo(String copyText, String copyLabel, String data, String mimeType,
            long id, boolean superPrimary) {
    }
}
