/*
 * Finds the file path behind a URI: a file URI gives its path and a content URI is asked for its
 * MediaStore DATA column; all other cases give null.
 */
package com.jalvivex.vera.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class DocumentPathUtils {

    /**
     * The file path behind a file or media URI, or null when it has none that can be read.
     */
    public static String getPath(Context context, Uri uri) {
        // A URI with no scheme gives null here and in the next check, since equalsIgnoreCase(null)
        // is false.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for, and the first row answers.
            cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
            // A null cursor or an empty result falls through to return null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // a provider without a _data column
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
