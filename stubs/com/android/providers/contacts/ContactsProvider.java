package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

/**
 * Stand-in for the device's Contacts provider (authority com.android.contacts), which the app
 * reads and writes but does not bring along; its manifest does not declare it. Tests and the start
 * command register it, as the device would provide it. A small SQLite store served through the
 * ContactsContract URIs the app uses: raw contacts, their contacts and Data rows (names, birthday
 * events, e-mail, phone, postal and photo rows). Each raw contact makes one contact (no joining of
 * raw contacts); a contact's display name is its structured name's DISPLAY_NAME, its photo id that
 * of its photo row, and every contact is in a visible group. Writes notify the written URI and the
 * contacts URI.
 */
public class ContactsProvider extends ContentProvider {
    private static final String AUTHORITY = ContactsContract.AUTHORITY;

    private static final int CONTACTS = 1;
    private static final int CONTACTS_ID = 2;
    private static final int CONTACTS_ID_PHOTO = 3;
    private static final int RAW_CONTACTS = 4;
    private static final int RAW_CONTACTS_ID = 5;
    private static final int DATA = 6;
    private static final int DATA_ID = 7;
    private static final int EMAILS = 8;
    private static final int PHONES = 9;
    private static final int POSTALS = 10;

    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI(AUTHORITY, "contacts", CONTACTS);
        matcher.addURI(AUTHORITY, "contacts/#", CONTACTS_ID);
        matcher.addURI(AUTHORITY, "contacts/#/photo", CONTACTS_ID_PHOTO);
        matcher.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
        matcher.addURI(AUTHORITY, "raw_contacts/#", RAW_CONTACTS_ID);
        matcher.addURI(AUTHORITY, "data", DATA);
        matcher.addURI(AUTHORITY, "data/#", DATA_ID);
        matcher.addURI(AUTHORITY, "data/emails", EMAILS);
        matcher.addURI(AUTHORITY, "data/phones", PHONES);
        matcher.addURI(AUTHORITY, "data/postals", POSTALS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // in_visible_group is always 1 here, while the platform's Contacts provider
                // derives it from group membership and account visibility.
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " display_name TEXT, photo_id INTEGER,"
                        + " in_visible_group INTEGER NOT NULL DEFAULT 1)");
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " contact_id INTEGER, account_name TEXT, account_type TEXT)");
                StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY"
                        + " AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL,"
                        + " is_primary INTEGER NOT NULL DEFAULT 0,"
                        + " is_super_primary INTEGER NOT NULL DEFAULT 0");
                for (int i = 1; i <= 14; i++) {
                    data.append(", data").append(i).append(" TEXT");
                }
                db.execSQL(data.append(", data15 BLOB)").toString());
                db.execSQL("CREATE VIEW view_data AS SELECT data.*, contact_id, display_name,"
                        + " photo_id, in_visible_group FROM data"
                        + " JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id"
                        + " JOIN contacts ON raw_contacts.contact_id = contacts._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String table = "view_data";
        String where = null;
        String[] whereArgs = null;
        // Only these paths are served here, and any other URI throws IllegalArgumentException. The
        // platform's provider also answers URIs such as lookup and filter URIs.
        switch (matcher.match(uri)) {
            case CONTACTS:
                table = "contacts";
                break;
            case CONTACTS_ID:
                table = "contacts";
                where = "_id = ?";
                whereArgs = new String[] { uri.getPathSegments().get(1) };
                break;
            case CONTACTS_ID_PHOTO:
                where = "contact_id = ? AND _id = photo_id";
                whereArgs = new String[] { uri.getPathSegments().get(1) };
                break;
            case RAW_CONTACTS:
                table = "raw_contacts";
                break;
            case RAW_CONTACTS_ID:
                table = "raw_contacts";
                where = "_id = ?";
                whereArgs = new String[] { uri.getLastPathSegment() };
                break;
            case DATA:
                break;
            case DATA_ID:
                where = "_id = ?";
                whereArgs = new String[] { uri.getLastPathSegment() };
                break;
            case EMAILS:
                where = "mimetype = ?";
                whereArgs = new String[] { Email.CONTENT_ITEM_TYPE };
                break;
            case PHONES:
                where = "mimetype = ?";
                whereArgs = new String[] { Phone.CONTENT_ITEM_TYPE };
                break;
            case POSTALS:
                where = "mimetype = ?";
                whereArgs = new String[] { StructuredPostal.CONTENT_ITEM_TYPE };
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = helper.getReadableDatabase().query(table, projection,
                DatabaseUtils.concatenateWhere(where, selection),
                join(whereArgs, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Uri result;
        switch (matcher.match(uri)) {
            case RAW_CONTACTS: {
                ContentValues rawValues = new ContentValues(values);
                // Every raw contact gets a new contact of its own here, where the platform's
                // provider aggregates matching raw contacts into one contact.
                rawValues.put(RawContacts.CONTACT_ID,
                        db.insertOrThrow("contacts", "display_name", new ContentValues()));
                result = ContentUris.withAppendedId(RawContacts.CONTENT_URI,
                        db.insertOrThrow("raw_contacts", null, rawValues));
                break;
            }
            case DATA:
                result = ContentUris.withAppendedId(Data.CONTENT_URI,
                        db.insertOrThrow("data", null, values));
                refreshContacts(db);
                break;
            default:
                throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        notifyChange(uri);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only Data rows can be updated here; the platform's provider also updates contacts and
        // raw contacts, for example their starred flag.
        switch (matcher.match(uri)) {
            case DATA:
                break;
            case DATA_ID:
                selection = DatabaseUtils.concatenateWhere("_id = ?", selection);
                selectionArgs = join(new String[] { uri.getLastPathSegment() }, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot update " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.update("data", values, "_id IN (SELECT _id FROM view_data WHERE "
                + (selection == null ? "1" : selection) + ")", selectionArgs);
        refreshContacts(db);
        notifyChange(uri);
        return count;
    }

    /**
     * Deleting a contact deletes its raw contacts; deleting a raw contact deletes its Data rows,
     * and its contact when no raw contact is left.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = matcher.match(uri);
        if (match == CONTACTS_ID || match == RAW_CONTACTS_ID || match == DATA_ID) {
            selection = DatabaseUtils.concatenateWhere("_id = ?", selection);
            selectionArgs = join(new String[] { uri.getLastPathSegment() }, selectionArgs);
        }
        String where = selection == null ? "1" : selection;
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        // Rows are removed at once here, while the platform's provider only marks a synced
        // account's raw contacts as deleted for its sync adapter.
        switch (match) {
            case CONTACTS:
            case CONTACTS_ID:
                count = db.delete("raw_contacts", "contact_id IN (SELECT _id FROM contacts WHERE "
                        + where + ")", selectionArgs);
                break;
            case RAW_CONTACTS:
            case RAW_CONTACTS_ID:
                count = db.delete("raw_contacts", where, selectionArgs);
                break;
            case DATA:
            case DATA_ID:
                count = db.delete("data", "_id IN (SELECT _id FROM view_data WHERE " + where + ")",
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete " + uri);
        }
        db.delete("data", "raw_contact_id NOT IN (SELECT _id FROM raw_contacts)", null);
        db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
        refreshContacts(db);
        notifyChange(uri);
        return count;
    }

    /**
     * Gives no MIME type here, while the platform's provider returns each URI's dir or item type,
     * such as Contacts.CONTENT_TYPE.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Sets each contact's display name and photo id from its Data rows, super-primary rows first.
     */
    private static void refreshContacts(SQLiteDatabase db) {
        String first = "(SELECT %s FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id"
                + " WHERE raw_contacts.contact_id = contacts._id AND mimetype = ?"
                + " ORDER BY is_super_primary DESC, data._id LIMIT 1)";
        // The display name comes only from a structured name row here; the platform's provider
        // falls back to rows such as a nickname, organization, phone number or e-mail address.
        db.execSQL("UPDATE contacts SET display_name = " + String.format(first, "data1")
                        + ", photo_id = " + String.format(first, "data._id"),
                new Object[] { StructuredName.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE });
    }

    private static String[] join(String[] args, String[] moreArgs) {
        return moreArgs == null ? args : DatabaseUtils.appendSelectionArgs(args, moreArgs);
    }

    private void notifyChange(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        resolver.notifyChange(uri, null, false);
        if (!uri.getPathSegments().get(0).equals("contacts")) {
            resolver.notifyChange(Contacts.CONTENT_URI, null, false);
        }
    }
}
