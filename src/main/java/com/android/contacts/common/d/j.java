package com.android.contacts.common.d;

import android.net.Uri;

/**
 * What the profile loader (f) delivers: the birthday, or why there is none.
 */
public class j {
    /** The loaded birthday; null when it was not found or the load failed. */
    public final e a;
    private final Uri uri;
    private final Exception error;

    j(Uri uri, e birthday, Exception error) {
        this.uri = uri;
        this.a = birthday;
        this.error = error;
    }

    /** The load failed. */
    public boolean b() {
        return error != null;
    }

    /** No birthday has the id asked for. */
    public boolean d() {
        return error == null && a == null;
    }

    /** The Uri the birthday was opened with; null unless it was loaded. */
    public Uri o() {
        return a != null ? uri : null;
    }
}
