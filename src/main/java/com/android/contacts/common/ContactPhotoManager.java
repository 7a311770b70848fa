/*
 * Loads photos into ImageViews on one daemon background thread, using an LRU cache of decoded
 * bitmaps and two weak maps keyed by view. load shows a cached bitmap at once or else a
 * LetterTileDrawable, and records the key the view now wants. It then either starts a decode or
 * parks the view while loading is paused. The decode runs on the loader thread and posts its
 * bitmap back to the main thread. There the bitmap is cached and shown only if the view still
 * wants that key, so a recycled view never shows an earlier request's photo. A key is either a
 * Long PHOTO_ID for the Contacts data table or a Uri for file, content and http sources.
 */
package com.android.contacts.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.contacts.common.model.Birthday;
import com.jalvivex.vera.birthdayreminder.BirthdayUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads contact photos into ImageViews on a background thread: a photo by its id in the Contacts
 * provider (the PHOTO of that data row), or a photo given as a Uri or a file path. The view shows
 * the request's letter tile until the photo arrives, and keeps it when there is none. pause()
 * pauses the loading (during a fling) and resume() resumes it. One instance per application.
 */
public class ContactPhotoManager {
    private static ContactPhotoManager instance;

    /**
     * Static and single-threaded, so decodes from every instance run one at a time in request
     * order; as a daemon, the thread does not keep the process alive.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "ContactPhotoLoader");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts entries, not bytes: at most 100 bitmaps are kept, whatever their size.
     */
    private final LruCache<Object, Bitmap> cache = new LruCache<Object, Bitmap>(100);
    /** The photo (id or Uri) each view is to show; an answer for an earlier one is dropped. */
    private final Map<ImageView, Object> wanted = new WeakHashMap<ImageView, Object>();
    /** Views whose loading waits for resume(), with their isCircular. */
    private final Map<ImageView, Boolean> waiting = new WeakHashMap<ImageView, Boolean>();
    /**
     * Only read and written on the caller's thread; the loader task never reads it.
     */
    private boolean paused;

    private ContactPhotoManager(Context context) {
        this.context = context;
    }

    public static ContactPhotoManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context gets a new instance, which drops the earlier cache and
        // any parked requests.
        if (instance == null || instance.context != application) {
            instance = new ContactPhotoManager(application);
        }
        return instance;
    }

    /** Pauses loading: requests made meanwhile wait for resume(). */
    public void pause() {
        paused = true;
    }

    /** Resumes loading, starting with the requests that waited. */
    public void resume() {
        paused = false;
        // Each parked view starts with the key it wants at resume time, so a view that was asked
        // for again during the pause loads only its latest photo.
        for (ImageView view : new ArrayList<ImageView>(waiting.keySet())) {
            start(view, wanted.get(view), waiting.get(view));
        }
        waiting.clear();
    }

    /**
     * The contact photo of this PHOTO_ID, or the letter tile when the id is 0 or less. The tile
     * looks the same on a dark theme.
     */
    public void loadThumbnail(ImageView view, long photoId, boolean darkTheme, boolean isCircular,
            DefaultImageRequest request) {
        // Boxing to Long keeps these keys apart from Uri keys in the shared cache and lets decode
        // tell the two kinds apart.
        load(view, photoId > 0 ? Long.valueOf(photoId) : null, isCircular, request);
    }

    /** The photo at this Uri or file path, or the letter tile when it is null. */
    public void loadPhoto(ImageView view, Uri photoUri, boolean darkTheme, boolean isCircular,
            DefaultImageRequest request) {
        load(view, photoUri, isCircular, request);
    }

    /**
     * A birthday's photo: the chosen photo first, then its contact's photo by PHOTO_ID, then the
     * Facebook picture, else the letter tile of its name.
     */
    public void loadPhoto(ImageView view, Birthday birthday, boolean isCircular) {
        DefaultImageRequest request =
                new DefaultImageRequest(birthday.name, String.valueOf(birthday.id), isCircular);
        // The PHOTO_ID is used only when no photo Uri is set; a photoUri takes precedence even
        // when an id exists.
        if (birthday.photoUri == null && birthday.photoId > 0) {
            loadThumbnail(view, birthday.photoId, false, isCircular, request);
        } else {
            // Without a photoUri, only a birthday that passes the source check uses its picture
            // URL; any other gets null and keeps the tile.
            String photo = birthday.photoUri != null ? birthday.photoUri
                    : birthday.isFacebookSource() ? birthday.getPhotoUrl() : null;
            loadPhoto(view, photo == null ? null : Uri.parse(photo), false, isCircular, request);
        }
    }

    private void load(ImageView view, Object key, boolean isCircular, DefaultImageRequest request) {
        // Recorded first, so a decode still running for this view's earlier key finds a mismatch
        // and is not shown.
        wanted.put(view, key);
        // A new request replaces any parked one, so resume does not start a view that has since
        // been served from the cache or started.
        waiting.remove(view);
        // A null key, meaning no photo, never touches the cache.
        Bitmap bitmap = key == null ? null : cache.get(key);
        if (bitmap != null) {
            show(view, bitmap, isCircular);
            return;
        }
        // The tile shows while the photo loads and stays if decoding returns nothing.
        view.setImageDrawable(new LetterTileDrawable(request, isCircular));
        if (key == null) {
            return;
        }
        if (paused) {
            // Parked with its isCircular; resume takes the key from wanted when it runs.
            waiting.put(view, isCircular);
        } else {
            start(view, key, isCircular);
        }
    }

    private void start(final ImageView view, final Object key, final boolean isCircular) {
        loader.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the loader thread; a null result, whether from no row, no data or a read
                // error, leaves the tile in place.
                final Bitmap bitmap = decode(key);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cached even when the view has moved on, so a later request for the same
                        // key is served at once.
                        cache.put(key, bitmap);
                        // equals works for both Long and Uri keys; a view that now wants another
                        // key keeps what it shows.
                        if (key.equals(wanted.get(view))) {
                            show(view, bitmap, isCircular);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(Object key) {
        try {
            if (key instanceof Long) {
                // A Long key is the _ID of a Contacts data row, and its PHOTO column holds the
                // encoded image bytes.
                Cursor cursor = context.getContentResolver().query(
                        ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO },
                        ContactsContract.Data._ID + "=?", new String[] { key.toString() }, null);
                if (cursor == null) {
                    return null;
                }
                try {
                    // No matching row, or an empty PHOTO column, gives null.
                    byte[] data = cursor.moveToFirst() ? cursor.getBlob(0) : null;
                    return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                } finally {
                    cursor.close();
                }
            }
            Uri uri = (Uri) key;
            String scheme = uri.getScheme();
            // A Uri with no scheme is read as a plain file path, which is how a bare path parsed
            // with Uri.parse arrives.
            if (scheme == null || "file".equals(scheme)) {
                return BitmapFactory.decodeFile(uri.getPath());
            }
            // Any scheme starting with http is opened as a URL stream on the loader thread; every
            // other scheme goes through the content resolver.
            InputStream in = scheme.startsWith("http") ? new URL(uri.toString()).openStream()
                    : context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A photo that cannot be read leaves the letter tile.
            return null;
        }
    }

    private void show(ImageView view, Bitmap bitmap, boolean isCircular) {
        if (isCircular) {
            // A circular request is drawn as a RoundedBitmapDrawable cut to a circle; otherwise
            // the bitmap is set as it is.
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                    context.getResources(), bitmap);
            drawable.setCircular(true);
            view.setImageDrawable(drawable);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * A solid tile in the colour of the request's identifier, with the first letter of its display
     * name in white; without a request, a plain tile.
     */
    public static class LetterTileDrawable extends Drawable {
        public final String letter;
        private final int color;
        private final boolean isCircular;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int alpha = 255;

        LetterTileDrawable(DefaultImageRequest request, boolean isCircular) {
            // A null request or display name gives an empty name, and so no letter.
            String name = request == null || request.displayName == null ? ""
                    : request.displayName.trim();
            // Only a first character that is a letter or digit is shown, upper-cased: " anna"
            // gives "A", while "+49" gives no letter and a plain tile.
            letter = name.length() > 0 && Character.isLetterOrDigit(name.charAt(0))
                    ? name.substring(0, 1).toUpperCase() : null;
            // The colour follows the identifier when there is one, so a contact keeps its colour
            // whatever its name; otherwise the trimmed name picks it.
            String key = request == null || request.identifier == null ? name : request.identifier;
            // Forcing the alpha byte to FF makes the tile opaque whatever colorForKey returns.
            color = 0xFF000000 | BirthdayUtils.colorForKey(key);
            // With a request, the request's own isCircular takes precedence over the argument.
            this.isCircular = request == null ? isCircular : request.isCircular;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The shorter side sets both the circle's diameter and the letter size, which is half
            // of it.
            float size = Math.min(bounds.width(), bounds.height());
            paint.setColor(color);
            // setColor also sets the alpha, so the stored alpha is applied again after each
            // colour.
            paint.setAlpha(alpha);
            if (isCircular) {
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2, paint);
            } else {
                canvas.drawRect(bounds, paint);
            }
            if (letter != null) {
                paint.setColor(Color.WHITE);
                paint.setAlpha(alpha);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(size / 2);
                // Subtracting half of descent plus ascent centres the glyph box vertically. Ascent
                // is negative, so with ascent -30 and descent 8 the baseline sits 11 px below the
                // centre.
                canvas.drawText(letter, bounds.exactCenterX(),
                        bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Kept in a field rather than on the paint, because draw calls setColor, which would
            // overwrite it.
            this.alpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because a circular tile leaves its corners transparent and alpha may be
            // below 255.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
