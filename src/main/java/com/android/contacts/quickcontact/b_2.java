package com.android.contacts.quickcontact;

/**
 * What an entry's context menu works on: the text to copy, its label, the data (a link) and
 * mimetype it came from, the data row id and whether it is the contact's primary value.
 */
public class b_2 {
    public final String copyText;
    public final String copyLabel;
    public final String data;
    public final String mimeType;
    public final long id;
    public final boolean superPrimary;

    public b_2(String copyText, String copyLabel, String mimeType, long id, boolean superPrimary) {
        this(copyText, copyLabel, null, mimeType, id, superPrimary);
    }

    public b_2(String copyText, String copyLabel, String data, String mimeType, long id,
            boolean superPrimary) {
        this.copyText = copyText;
        this.copyLabel = copyLabel;
        this.data = data;
        this.mimeType = mimeType;
        this.id = id;
        this.superPrimary = superPrimary;
    }
}
