/*
 * Serves the birthday database through a content provider. A UriMatcher turns each URI into a
 * code, getTableName maps that code to a table, and query, insert, bulkInsert, update and delete
 * run SQL on one writable SQLiteDatabase opened in onCreate. Instance URIs carry begin and end
 * times in milliseconds and select birthdays whose month and day fall in that window, always
 * including lunar rows, read either in the device time zone or in UTC. Alert queries join
 * BIRTHDAYALERTS with VIEW_BIRTHDAYS through a projection map. Birthday inserts, updates and
 * deletes, and reminder inserts and updates, also schedule one ACTION_PROVIDER_CHANGED broadcast,
 * coalesced over one second.
 */
package com.jalvivex.vera.birthdayreminder.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class BirthdayContentProvider extends ContentProvider {
	
	//URIs
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Codes returned by uriMatcher; getTableName compares them by numeric value, so their order
     * decides which table a code maps to.
     */
    private static final int BIRTHDAYS = 1;
    private static final int BIRTHDAY_ID = 2;
    private static final int INSTANCES_WHEN = 3;
    private static final int INSTANCES_WHEN_BYDAY = 4;
    private static final int INSTANCES_WHEN_BYUTC = 12;
    private static final int INSTANCES_SEARCH = 5;
    private static final int INSTANCES_SEARCH_BYDAY = 6;
    private static final int REMINDERS = 7;
    private static final int REMINDER_ID = 8;
    private static final int BIRTHDAYALERTS = 9;
    private static final int BIRTHDAYALERT_ID = 10;
    private static final int BIRTHDAYALERTS_BY_INSTANCE = 11;
    
    private BirthdayDatabaseHelper databaseHelper;
    /**
     * Opened once in onCreate and shared by every query and write; applyBatch and bulkInsert wrap
     * their work in its transactions.
     */
    private SQLiteDatabase database;
    
    static {
        uriMatcher.addURI(BirthdayProviderContract.authority, "birthdays",                  BIRTHDAYS);
        uriMatcher.addURI(BirthdayProviderContract.authority, "birthdays/#",                BIRTHDAY_ID);
        uriMatcher.addURI(BirthdayProviderContract.authority, "instances/when/*/*",         INSTANCES_WHEN);
        uriMatcher.addURI(BirthdayProviderContract.authority, "instances/whenbyday/*/*",    INSTANCES_WHEN_BYDAY);
        uriMatcher.addURI(BirthdayProviderContract.authority, "instances/search/*/*/*",     INSTANCES_SEARCH);
        uriMatcher.addURI(BirthdayProviderContract.authority, "instances/searchbyday/*/*/*",INSTANCES_SEARCH_BYDAY);
        uriMatcher.addURI(BirthdayProviderContract.authority, "reminders",                  REMINDERS);
        uriMatcher.addURI(BirthdayProviderContract.authority, "reminders/#",                REMINDER_ID);
        uriMatcher.addURI(BirthdayProviderContract.authority, "birthday_alerts",            BIRTHDAYALERTS);
        uriMatcher.addURI(BirthdayProviderContract.authority, "birthday_alerts/#",          BIRTHDAYALERT_ID);
        uriMatcher.addURI(BirthdayProviderContract.authority, "birthday_alerts/by_instance",BIRTHDAYALERTS_BY_INSTANCE);
        uriMatcher.addURI(BirthdayProviderContract.authority, "instances/whenbyutc/*/*",    INSTANCES_WHEN_BYUTC);
    }
    
    /**
     * Created along with the provider, so it posts to the Looper of the thread that constructs the
     * provider.
     */
    private Handler handler = new Handler();
    /**
     * Broadcasts ACTION_PROVIDER_CHANGED with the base URI, so receivers learn of a change without
     * holding a ContentObserver.
     */
    Runnable notifyRunnable = new Runnable(){
        
        @Override
        public void run() {
            Intent intent = new Intent(Intent.ACTION_PROVIDER_CHANGED, BirthdayProviderContract.baseUri);
            getContext().sendBroadcast(intent);
        }
    };
    
    /**
     * Removing the pending runnable before posting debounces the broadcast: three writes 200 ms
     * apart give one broadcast, 1000 ms after the third.
     */
    private void scheduleChangeBroadcast() {
        handler.removeCallbacks(notifyRunnable);
        handler.postDelayed(notifyRunnable, 1000);
    }
    
    /**
     * Maps each requested column name to an SQL expression, here to itself; in this class it only
     * seeds alertsProjectionMap and is never set on a query builder directly.
     */
    protected static final HashMap<String, String> birthdayProjectionMap;
    static {
        birthdayProjectionMap = new HashMap<String, String>();
        
        birthdayProjectionMap.put("NAME", "NAME");
        birthdayProjectionMap.put("ADDRESS", "ADDRESS");
        birthdayProjectionMap.put("DATE_OF_BIRTH", "DATE_OF_BIRTH");
        birthdayProjectionMap.put("HAS_YEAR", "HAS_YEAR");
        birthdayProjectionMap.put("CONTACTS_ID", "CONTACTS_ID");
        birthdayProjectionMap.put("FACEBOOK_ID", "FACEBOOK_ID");
        birthdayProjectionMap.put("TYPE", "TYPE");
        birthdayProjectionMap.put("IS_LUNAR_YEAR", "IS_LUNAR_YEAR");
    }

    /**
     * Once this map is set on the builder, only its keys are accepted in a projection, and
     * SQLiteQueryBuilder rejects any other column. The lower-case keys still reach the upper-case
     * columns because SQLite matches column names without regard to case.
     */
    private static final HashMap<String, String> alertsProjectionMap;
    static {
        alertsProjectionMap = new HashMap<String, String>(birthdayProjectionMap);
        
        alertsProjectionMap.put("birthday_id", "birthday_id");
        // Both BIRTHDAYALERTS and VIEW_BIRTHDAYS have an _ID column, so in the join a bare _id
        // would be ambiguous.
        alertsProjectionMap.put("_id", "BirthdayAlerts._id AS _id");
        alertsProjectionMap.put("begin", "begin");
        alertsProjectionMap.put("end", "end");
        alertsProjectionMap.put("alarmTime", "alarmTime");
        alertsProjectionMap.put("state", "state");
        alertsProjectionMap.put("minutes", "minutes");
        alertsProjectionMap.put("EMAIL", "EMAIL");
        alertsProjectionMap.put("PHONE_NUMBER", "PHONE_NUMBER");
        alertsProjectionMap.put("ADDRESS", "ADDRESS");
        alertsProjectionMap.put("MESSAGE", "MESSAGE");
    }

    private static final String[] searchColumns = new String[]{
            "NAME"
    };

    @Override
    public boolean onCreate() {
        // Version 2 makes the helper run onUpgrade on older files, which adds PHOTO_ID. Opening
        // the writable database here means creation or upgrade happens when the provider starts,
        // not on the first query.
        databaseHelper = new BirthdayDatabaseHelper(getContext(), "birthdays.db", null, 2);
        database = databaseHelper.getWritableDatabase();
        return true;
    }
    
    /**
     * With concat true, the alert list codes give a two-table FROM list for the join in query; the
     * writes pass false so they touch only BIRTHDAYALERTS. The checks are numeric ranges: codes 1
     * and 2 give BIRTHDAYS, and codes above 2 up to REMINDER_ID (8) give REMINDERS.
     */
    public String getTableName(int matchedId, boolean concat) {
        if(matchedId <= BIRTHDAY_ID)
            return "BIRTHDAYS";
        else if(matchedId <= REMINDER_ID)
            return "REMINDERS";
        else if( matchedId == BIRTHDAYALERTS || matchedId == BIRTHDAYALERTS_BY_INSTANCE) {
            if(concat) {
                return "BIRTHDAYALERTS, VIEW_BIRTHDAYS";
            }
            else
                return "BIRTHDAYALERTS";
        }
        else if(matchedId == BIRTHDAYALERT_ID)
            return "BIRTHDAYALERTS";
        else
            return null;//For instances
    }

    private static final Pattern searchTokenPattern = Pattern.compile("[^\\s\"'.?!,]+|\"([^\"]*)\"");
    private static final Pattern likeEscapePattern = Pattern.compile("([%_#])");
    @Override
    public Cursor query(Uri url, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // An unknown URI yields NO_MATCH, which falls through to the default case and throws.
        int matchedId = uriMatcher.match(url);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String groupBy = null;
        
        switch(matchedId) {
        case BIRTHDAYS:
            if (TextUtils.isEmpty(sortOrder)) {
                sortOrder= "NAME ASC";
            }
            break;
        case BIRTHDAY_ID:
            // UriMatcher's # accepts only digits, so the appended id is a number. The caller's
            // selection is added in parentheses so that its ORs cannot widen the id match:
            // birthdays/5 with selection TYPE=1 becomes _ID = 5 AND (TYPE=1).
            selection="_ID = "+url.getLastPathSegment()
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
            break;
        case INSTANCES_WHEN:
        // Both codes take the same path, and the window is read in the device time zone.
        case INSTANCES_WHEN_BYDAY: {
            long min = 0;
            try {
                // The path segments are [instances, when, begin, end], so indices 2 and 3 hold the
                // bounds in milliseconds; a segment that is not a number becomes an
                // IllegalArgumentException.
                min = Long.valueOf(url.getPathSegments().get(2));
            }
            catch(NumberFormatException e) {
                throw new IllegalArgumentException("Cannot parse begin " + url.getPathSegments().get(2));
            }
            
            long max = 0;
            try {
                max = Long.valueOf(url.getPathSegments().get(3));
            }
            catch(NumberFormatException e) {
                throw new IllegalArgumentException("Cannot parse end " + url.getPathSegments().get(3));
            }
            
            // Instance cursors are returned here, so they skip the join setup and
            // setNotificationUri below.
            Cursor localCursor = queryLocalBirthdays(queryBuilder, min, max, projection, selection, selectionArgs, sortOrder);
            
            return localCursor;
        }
        case INSTANCES_SEARCH:
        case INSTANCES_SEARCH_BYDAY: {
            long min = 0;
            try {
                min = Long.valueOf(url.getPathSegments().get(2));
            }
            catch(NumberFormatException e) {
                throw new IllegalArgumentException("Cannot parse begin " + url.getPathSegments().get(2));
            }
            
            long max = 0;
            try {
                max = Long.valueOf(url.getPathSegments().get(3));
            }
            catch(NumberFormatException e) {
                throw new IllegalArgumentException("Cannot parse end " + url.getPathSegments().get(3));
            }
            String query = url.getPathSegments().get(4);
            
            Cursor localCursor = queryLocalBirthdays(queryBuilder, min, max, projection, selection, selectionArgs, sortOrder);
            
            
            return localCursor;
        }
        case REMINDERS:
            if (TextUtils.isEmpty(sortOrder)) {
                sortOrder= "_ID ASC";
            }
            break;
        case REMINDER_ID:
            selection="_ID = "+url.getLastPathSegment()
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
            break;
        case BIRTHDAYALERTS:
            // Qualified: the alerts are read joined with VIEW_BIRTHDAYS, which has an _ID too.
            if (TextUtils.isEmpty(sortOrder)) {
                sortOrder= "BIRTHDAYALERTS._ID ASC";
            }
            break;
        case BIRTHDAYALERTS_BY_INSTANCE:
            // Gives one row per birthday and occurrence start, even when several alarm times exist
            // for that occurrence.
            groupBy = "birthday_id"
                +","+"begin";
            break;
        case BIRTHDAYALERT_ID:
            // A single alert is read from BIRTHDAYALERTS alone; no join is added below, so the
            // bare _ID is unambiguous.
            selection="_ID = "+url.getLastPathSegment()
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
            break;
        // Same parsing as above, but the month/day window is computed in UTC.
        case INSTANCES_WHEN_BYUTC: {
                long min = 0;
                try {
                    min = Long.valueOf(url.getPathSegments().get(2));
                }
                catch(NumberFormatException e) {
                    throw new IllegalArgumentException("Cannot parse begin " + url.getPathSegments().get(2));
                }
                
                long max = 0;
                try {
                    max = Long.valueOf(url.getPathSegments().get(3));
                }
                catch(NumberFormatException e) {
                    throw new IllegalArgumentException("Cannot parse end " + url.getPathSegments().get(3));
                }
                
                Cursor localCursor = queryUtcBirthdays(queryBuilder, min, max, projection, selection, selectionArgs, sortOrder);
                
                return localCursor;
            }
            
        default:throw new IllegalArgumentException("Unknown URI "+url);
        }
        
        // The join condition goes into the builder's own WHERE, which is ANDed with the caller's
        // selection.
        if(matchedId == BIRTHDAYALERTS || matchedId == BIRTHDAYALERTS_BY_INSTANCE) {
            queryBuilder.setProjectionMap(alertsProjectionMap);
            queryBuilder.appendWhere("VIEW_BIRTHDAYS._ID = BIRTHDAYALERTS.BIRTHDAY_ID");
        }
        
        // Only the two alert list codes get the joined table list; every other code reaching this
        // point reads a single table.
        queryBuilder.setTables(getTableName(matchedId, true));
        Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs, groupBy, null, sortOrder);
        // Registers the cursor for the notifyChange calls that insert, update and delete send for
        // this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), url);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri url, ContentValues values) {
        int matchedId = uriMatcher.match(url);
        String table = getTableName(matchedId, false);
        
        // SQLiteDatabase.insert returns -1 when the row is refused, for example by the UNIQUE
        // alarm key of BIRTHDAYALERTS, and that case reaches the throw below.
        long rowId = database.insert(table, null, values);
        
        if(rowId > 0) {
            if(matchedId == BIRTHDAYS) {
                url = ContentUris.withAppendedId(BirthdaysContract.birthdaysUri, rowId);
                
                // Only birthday inserts notify observers. Reminder inserts only schedule the
                // broadcast, and alert inserts do neither.
                getContext().getContentResolver().notifyChange(url, null);
                scheduleChangeBroadcast();
            }
            else if(matchedId == REMINDERS) {
                url = ContentUris.withAppendedId(RemindersContract.remindersUri, rowId);
                scheduleChangeBroadcast();
            }
            else if(matchedId == BIRTHDAYALERTS) {
                url = ContentUris.withAppendedId(BirthdayAlertsContract.birthdayAlertsUri, rowId);
            }
        }
        else
            throw new SQLException("Fail to add a new record into "+url);
        
        // For the three codes handled above this is the new row's URI; otherwise the request URI
        // comes back unchanged.
        return url;
    }
    
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // A batch is applied whole, so two batches replacing one birthday's reminders (the
        // editor's own and its birthday write) do not interleave and leave both sets.
        database.beginTransaction();
        try {
            // super.applyBatch calls this provider's insert, update and delete for each operation,
            // so they run inside this transaction; if any of them throws, endTransaction rolls
            // back all of them.
            ContentProviderResult[] results = super.applyBatch(operations);
            database.setTransactionSuccessful();
            return results;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int bulkInsert(Uri url, ContentValues[] values) {
        int matchedId = uriMatcher.match(url);
        String table = getTableName(matchedId, false);
        int rowsAdded = 0;
        
        // Column positions are looked up once from the table's schema, and all eight names are
        // BIRTHDAYS columns.
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(database, table);
        int nameIndex = inserter.getColumnIndex("NAME");
        int dobIndex = inserter.getColumnIndex("DATE_OF_BIRTH");
        int addIndex = inserter.getColumnIndex("ADDRESS");
        int isLunarIndex = inserter.getColumnIndex("IS_LUNAR_YEAR");
        int typeIndex = inserter.getColumnIndex("TYPE");
        int hasYearIndex = inserter.getColumnIndex("HAS_YEAR");
        int contactIdIndex = inserter.getColumnIndex("CONTACTS_ID");
        int fbIdIndex = inserter.getColumnIndex("FACEBOOK_ID");
        
        // All rows share one transaction: they are committed once, and an exception in any row
        // discards the whole batch.
        database.beginTransaction();
        try {
            for (int i = 0; i < values.length; i++) {
                // prepareForInsert clears the previous bindings, so a field missing from this row
                // is stored as NULL rather than keeping the prior row's value.
                inserter.prepareForInsert();
                // Only these eight keys are copied, and any other key in the ContentValues is
                // ignored. The integer fields must be Integer objects; anything else makes the
                // cast throw ClassCastException, and the batch rolls back.
                if (values[i].get("NAME") != null)
                    inserter.bind(nameIndex, (String) values[i].get("NAME"));
                if (values[i].get("DATE_OF_BIRTH") != null)
                    inserter.bind(dobIndex, (String) values[i].get("DATE_OF_BIRTH"));
                if (values[i].get("ADDRESS") != null)
                    inserter.bind(addIndex, (String) values[i].get("ADDRESS"));
                if (values[i].get("IS_LUNAR_YEAR") != null)
                    inserter.bind(isLunarIndex, ((Integer) values[i].get("IS_LUNAR_YEAR")).intValue());
                if (values[i].get("HAS_YEAR") != null)
                    inserter.bind(hasYearIndex, ((Integer) values[i].get("HAS_YEAR")).intValue());
                if (values[i].get("TYPE") != null)
                    inserter.bind(typeIndex, ((Integer) values[i].get("TYPE")).intValue());
                if (values[i].get("CONTACTS_ID") != null)
                    inserter.bind(contactIdIndex, (String) values[i].get("CONTACTS_ID"));
                if (values[i].get("FACEBOOK_ID") != null)
                    inserter.bind(fbIdIndex, (String) values[i].get("FACEBOOK_ID"));
                
                // A row the insert refuses (a constraint) gives -1 and is not counted.
                if (inserter.execute() != -1)
                    rowsAdded++;
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            inserter.close();
        }
        
        // The whole batch sends one notification, and no ACTION_PROVIDER_CHANGED broadcast is
        // scheduled here.
        getContext().getContentResolver().notifyChange(url, null);
        
        
        return rowsAdded;
    }

    @Override
    public int delete(Uri url, String selection, String[] selectionArgs) {
        int matchedId = uriMatcher.match(url);
        String table = getTableName(matchedId, false);
        
        int rowsDeleted = 0;
        // Birthday deletes schedule the broadcast; reminder and alert deletes only notify
        // observers of the URI.
        switch(matchedId) {
        case BIRTHDAYS:
            rowsDeleted = database.delete(table, selection, selectionArgs);
            scheduleChangeBroadcast();
            break;
        case BIRTHDAY_ID:
            String birthdayId = url.getLastPathSegment();
            String where = "_ID = " + birthdayId
                    + (!TextUtils.isEmpty(selection) ? " AND ("
                    + selection + ')' : "");
            rowsDeleted = database.delete(table, where, selectionArgs);
            scheduleChangeBroadcast();
            break;
        case REMINDERS:
            rowsDeleted = database.delete(table, selection, selectionArgs);
            break;
        case REMINDER_ID:
            String reminderId = url.getLastPathSegment();
            where = "_ID = " + reminderId
                    + (!TextUtils.isEmpty(selection) ? " AND ("
                    + selection + ')' : "");
            rowsDeleted = database.delete(table, where, selectionArgs);
            break;
        case BIRTHDAYALERTS:
            rowsDeleted = database.delete(table, selection, selectionArgs);
            break;
        case BIRTHDAYALERT_ID:
            String birthdayAlertId = url.getLastPathSegment();
            where = "_ID = "+ birthdayAlertId
                    + (!TextUtils.isEmpty(selection) ? " AND ("
                    + selection + ')' : "");
            rowsDeleted = database.delete(table, where, selectionArgs);
            break;
        default : throw new IllegalArgumentException("Unsupported URI "+url);
        }
        
        // Observers are notified even when no rows were removed.
        getContext().getContentResolver().notifyChange(url, null);
        return rowsDeleted;
    }

    @Override
    public int update(Uri url, ContentValues values, String selection,
            String[] selectionArgs) {
        int matchedId = uriMatcher.match(url);
        String table = getTableName(matchedId, false);
        
        int rowsUpdated = 0;
        // Birthday and reminder updates schedule the broadcast; alert updates only notify
        // observers of the URI.
        switch(matchedId) {
        case BIRTHDAYS:
            rowsUpdated = database.update(table, values, selection, selectionArgs);
            scheduleChangeBroadcast();
            break;
        case BIRTHDAY_ID:
            String birthdayId = url.getLastPathSegment();
            String where = "_ID = " + birthdayId
                    + (!TextUtils.isEmpty(selection) ? " AND ("
                    + selection + ')' : "");
            rowsUpdated = database.update(table, values, where, selectionArgs);
            scheduleChangeBroadcast();
            break;
        case REMINDERS:
            rowsUpdated = database.update(table, values, selection, selectionArgs);
            scheduleChangeBroadcast();
            break;
        case REMINDER_ID:
            String reminderId = url.getLastPathSegment();
            where = "_ID = " + reminderId
                    + (!TextUtils.isEmpty(selection) ? " AND ("
                    + selection + ')' : "");
            rowsUpdated = database.update(table, values, where, selectionArgs);
            scheduleChangeBroadcast();
            break;
        case BIRTHDAYALERTS:
            rowsUpdated = database.update(table, values, selection, selectionArgs);
            break;
        case BIRTHDAYALERT_ID:
            String birthdayAlertId = url.getLastPathSegment();
            where = "_ID = "+ birthdayAlertId
                    + (!TextUtils.isEmpty(selection) ? " AND ("
                    + selection + ')' : "");
            rowsUpdated = database.update(table, values, where, selectionArgs);
            break;
        default : throw new IllegalArgumentException("Unsupported URI "+url);
        }
        getContext().getContentResolver().notifyChange(url, null);
        return rowsUpdated;
    }

    /**
     * queries the birthdays table which holds all birthday information
     * for the month/day range between start and end in the current time zone.
     * Lunar birthdays are always included.
     */
    private Cursor queryLocalBirthdays(SQLiteQueryBuilder qb, long start,
            long end, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // substr(DATE_OF_BIRTH, 5, 4) takes the four characters from position 5, compared as MMDD text.
        // This works only for values laid out as four year characters followed by month and day,
        // e.g. 19840312 gives 0312.
        qb.setTables("BIRTHDAYS");
        
        // Time.set(millis) splits the instant into fields in the device zone; month is 0-based,
        // hence the +1 below.
        Time initStart = new Time(Time.getCurrentTimezone());
        initStart.set(start);
        
        Time initEnd = new Time(Time.getCurrentTimezone());
        initEnd.set(end);
        
        // A range whose end falls in a later year, or in an earlier month of the same year, takes
        // the two-window branch. For example, 20 Dec to 10 Jan gives '1220'..'1232' OR
        // '0101'..'0110', and 1232 lies above every December day. March of one year to May of the
        // next gives '0301'..'1232' OR '0101'..'0501', so every date matches.
        if(initEnd.year == initStart.year && initEnd.month >= initStart.month) {
            // Single window, for example 5 Mar to 20 Apr gives '0305'..'0420'. When both ends
            // share a month and the end day is earlier, no date falls between the bounds, so only
            // lunar rows match.
            qb.appendWhere("is_lunar_year = 1 or "+"("+"substr(DATE_OF_BIRTH, 5, 4)" +" >= " + "'" 
                    + formatMonthDay(initStart.month + 1, initStart.monthDay)+"'" + " AND " 
                    + "substr(DATE_OF_BIRTH, 5, 4)" +" <= " + "'" 
                    + formatMonthDay(initEnd.month + 1, initEnd.monthDay)
                    + "'" + ")");
        }
        else {
            // the range wraps around the end of the year
            qb.appendWhere("is_lunar_year = 1 or "+"((" + "substr(DATE_OF_BIRTH, 5, 4)" +" >= " + "'" 
                    + formatMonthDay(initStart.month + 1, initStart.monthDay)+"'" 
                    + " AND " + "substr(DATE_OF_BIRTH, 5, 4)" +" <= " + "'1232')"
                    + " OR (" 
                    + "substr(DATE_OF_BIRTH, 5, 4)" +" >= " + "'0101'" + 
                    " AND " + "substr(DATE_OF_BIRTH, 5, 4)" +" <= " + "'"
                    + formatMonthDay(initEnd.month + 1, initEnd.monthDay)+"'" + ")"
                    + ")");
        }

        // The caller's selection and arguments are ANDed with the window; no grouping or having
        // clause is used.
        return qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
    }
    
    /**
     * queries the birthdays table which holds all birthday information
     * for the month/day range between start and end in UTC.
     * Lunar birthdays are always included.
     */
    private Cursor queryUtcBirthdays(SQLiteQueryBuilder qb, long start,
            long end, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        qb.setTables("BIRTHDAYS");
        
        // UTC fields mean an instant at midnight UTC maps to the same month and day whatever the
        // device zone is.
        Time initStart = new Time("UTC");
        initStart.set(start);
        
        Time initEnd = new Time("UTC");
        initEnd.set(end);
        
        // The branching is the same as in queryLocalBirthdays. In the wrap case,
        // formatMonthDay(12, 32) and (1, 1) give '1232' and '0101', and the two windows are ORed
        // at top level alongside the lunar test, which selects the same rows.
        if(initEnd.year == initStart.year && initEnd.month >= initStart.month) {
            qb.appendWhere("is_lunar_year = 1 or "+"("+"substr(DATE_OF_BIRTH, 5, 4)" +" >= " + "'" 
                    + formatMonthDay(initStart.month + 1, initStart.monthDay)+"'" + " AND " 
                    + "substr(DATE_OF_BIRTH, 5, 4)" +" <= " + "'" 
                    + formatMonthDay(initEnd.month + 1, initEnd.monthDay)
                    + "'" + ")");
        }
        else {
            // the range wraps around the end of the year
            qb.appendWhere("is_lunar_year = 1 or "+"("+"substr(DATE_OF_BIRTH, 5, 4)" +" >= " + "'" 
                    + formatMonthDay(initStart.month + 1, initStart.monthDay)+"'" + " AND " 
                    + "substr(DATE_OF_BIRTH, 5, 4)" +" <= " + "'"
                    + formatMonthDay(12, 32)
                    + "'" + ")"
                    + " OR (" 
                    + "substr(DATE_OF_BIRTH, 5, 4)" +" >= " + "'" 
                    + formatMonthDay(1, 1)+"'" + " AND " 
                    + "substr(DATE_OF_BIRTH, 5, 4)" +" <= " + "'" 
                    + formatMonthDay(initEnd.month + 1, initEnd.monthDay)
                    + "'" + ")");
        }

        return qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
    }
    
    /**
     * Builds the MMDD text that is compared with substr(DATE_OF_BIRTH, 5, 4): month 3, day 7 gives
     * '0307'. A text comparison orders these correctly only because both sides are four
     * zero-padded digits.
     */
    private String formatMonthDay(int month, int day) {
        StringBuilder b = new StringBuilder();
        appendTwoDigits(b, month);
        appendTwoDigits(b, day);
        return b.toString();
    }
    
    /**
     * Adds one leading zero to values below 10, so only 0..99 come out as exactly two characters.
     */
    private void appendTwoDigits(StringBuilder builder, int n) {
        if(n >= 10)
            builder.append(String.valueOf(n));
        else {
            builder.append("0");
            builder.append(String.valueOf(n));
        }
         
    }
}
