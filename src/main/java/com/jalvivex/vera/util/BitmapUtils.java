/*
 * Loads a bitmap from a file path or a content URI at a reduced size. The image is read twice,
 * first for its size only and then for the pixels with a sample size that keeps it at least as
 * large as requested, and can be scaled to the exact size after.
 */
package com.jalvivex.vera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Decodes an image from a file path or a content URI, sampled down by a power of two so that
     * it stays close to reqWidth x reqHeight. Returns null when the image cannot be read.
     */
    public static Bitmap decodeSampledBitmap(Context context, String pathOrUri, int reqWidth,
            int reqHeight, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled, and no pixels are held
        // in memory.
        decode(context, pathOrUri, options);

        options.inSampleSize = 1;
        // Doubles while the next halving still meets both sizes: 4000x3000 asked for 500x500 stops
        // at 4, giving 1000x750, since 8 would make the height 375.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // A second stream is opened here, as the first one was read to its end and closed.
        Bitmap bitmap = decode(context, pathOrUri, options);
        if (exact && bitmap != null) {
            // The exact size may change the aspect ratio, as both sides are set to the requested
            // values.
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        return bitmap;
    }

    private static Bitmap decode(Context context, String pathOrUri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            // A string naming an existing file is read as a file; anything else is parsed as a URI
            // for the content resolver.
            if (new File(pathOrUri).exists()) {
                in = new FileInputStream(pathOrUri);
            } else {
                in = context.getContentResolver().openInputStream(Uri.parse(pathOrUri));
            }
            // In bounds-only mode the decode returns null even on success; the caller reads the
            // sizes from options.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
