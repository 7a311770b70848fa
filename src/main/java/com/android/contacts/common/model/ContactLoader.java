/*
 * Reads one BIRTHDAYS row by eventId on a background thread and wraps it, or the failure, in a
 * Contact. A content observer is registered on the first start and removed in onReset; any change
 * under the birthdays Uri then triggers a fresh load. deliverResult keeps every result it is
 * given, so a restart can show it at once. A static cache lets a new loader for the same id show
 * an earlier result before its own query finishes, once cacheResult has been called on a loader
 * holding that result.
 */
package com.android.contacts.common.model;

import android.content.AsyncTaskLoader;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jalvivex.vera.birthdayreminder.BirthdayUtils;
import com.jalvivex.vera.birthdayreminder.EditBirthdayActivity;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

/**
 * Loads the birthday with the given id for the profile screen, and loads it again whenever the
 * birthdays change (an edit, a sync), so the screen shows the change. The four flags and the
 * contact and Facebook ids are taken for the callers' shape: a birthday row holds all it shows
 * but a contact's photo.
 */
public class ContactLoader extends AsyncTaskLoader<Contact> {
    /** The result kept by cacheResult(), shown at once by the next loader for the same birthday. */
    private static Contact cachedResult;

    private final Uri lookupUri;
    /**
     * Only eventId picks the row; lookupUri is just handed back inside each Contact.
     */
    private final int eventId;
    /**
     * The last delivered result; kept across stop and start, and cleared only by onReset.
     */
    private Contact result;
    /**
     * Created on the first start and held until reset, so repeated starts register only one
     * observer.
     */
    private ForceLoadContentObserver observer;

    public ContactLoader(Context context, Uri lookupUri, boolean loadGroupMetaData,
            boolean loadInvitableAccountTypes, boolean postViewNotification,
            boolean computeFormattedPhoneNumber, int eventId, int contactId, int facebookId) {
        super(context);
        this.lookupUri = lookupUri;
        this.eventId = eventId;
    }

    @Override
    public Contact loadInBackground() {
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(
                    ContentUris.withAppendedId(BirthdaysContract.birthdaysUri, eventId),
                    BirthdaysContract.detailColumns, null, null, null);
            // A null cursor, or no row for the id, gives a not-found Contact rather than an error.
            if (cursor == null || !cursor.moveToFirst()) {
                return new Contact(lookupUri, null, null);
            }
            BirthdayEvent birthday = new BirthdayEvent();
            BirthdayUtils.readBirthdayFields(cursor, birthday);
            // These columns are read after readBirthdayFields, so if both set a field, the values
            // read here are the ones kept.
            birthday.isLunarYear = cursor.getInt(cursor.getColumnIndexOrThrow("IS_LUNAR_YEAR"));
            birthday.dateOfBirth = cursor.getString(cursor.getColumnIndexOrThrow("DATE_OF_BIRTH"));
            // Both fields start equal here; only the stored date is loaded and no occurrence is
            // computed.
            birthday.originalDate = birthday.dateOfBirth;
            // A contact's photo id comes from the Contacts provider, as in the lists and editor.
            birthday.photoId = birthday.contactsId != null
                    ? EditBirthdayActivity.getContactPhotoId(getContext(), birthday.contactsId)
                    : cursor.getLong(cursor.getColumnIndexOrThrow("PHOTO_ID"));
            return new Contact(lookupUri, birthday, null);
        } catch (Exception e) {
            // Any exception becomes an error result instead of leaving the background thread,
            // including a missing column from getColumnIndexOrThrow.
            return new Contact(lookupUri, null, e);
        } finally {
            // Closes the cursor on every path, including the early not-found return and the error
            // return.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void deliverResult(Contact data) {
        // Stored even while stopped, so the next onStartLoading can deliver it without a query.
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (observer == null) {
            observer = new ForceLoadContentObserver();
            getContext().getContentResolver().registerContentObserver(
                    BirthdaysContract.birthdaysUri, true, observer);
        }
        // A kept result is shown at once and then loaded again, as it may be out of date.
        boolean fromCache = result == null && cachedResult != null && cachedResult.birthday != null
                && cachedResult.birthday.id == eventId;
        // Example: a new loader for id 7, with no result of its own, finds a cachedResult whose
        // birthday id is 7. It shows that birthday at once and still queries, since fromCache
        // forces a load.
        if (fromCache) {
            result = cachedResult;
        }
        if (result != null) {
            deliverResult(result);
        }
        // Loads when the observer saw a change while stopped, when there is nothing to show, or
        // when what is shown came from the static cache.
        if (takeContentChanged() || result == null || fromCache) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancels a running load but keeps the observer registered; a change seen while stopped is
        // picked up by takeContentChanged on the next start.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        cancelLoad();
        if (observer != null) {
            getContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        // With the result cleared, a reset loader queries again on its next start.
        result = null;
    }

    /** Keeps the current result for a loader that opens this birthday again. */
    public void cacheResult() {
        // The stored value may be null, not-found or an error; onStartLoading uses it only when it
        // has a birthday with a matching id.
        cachedResult = result;
    }
}
