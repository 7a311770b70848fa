/*
 * Bundles a loader result so that callers can tell three outcomes apart: loaded (birthday set),
 * not found (both null) and failed (error set).
 */
package com.android.contacts.common.model;

import android.net.Uri;

/**
 * What the profile loader (ContactLoader) delivers: the birthday, or why there is none.
 */
public class Contact {
    /** The loaded birthday; null when it was not found or the load failed. */
    public final Birthday birthday;
    private final Uri uri;
    private final Exception error;

    /**
     * Package-private, so only classes in this package, such as ContactLoader, create results.
     */
    Contact(Uri uri, Birthday birthday, Exception error) {
        this.uri = uri;
        this.birthday = birthday;
        this.error = error;
    }

    /** The load failed. */
    public boolean isError() {
        return error != null;
    }

    /** No birthday has the id asked for. */
    public boolean isNotFound() {
        return error == null && birthday == null;
    }

    /** The Uri the birthday was opened with; null unless it was loaded. */
    public Uri getLookupUri() {
        return birthday != null ? uri : null;
    }
}
