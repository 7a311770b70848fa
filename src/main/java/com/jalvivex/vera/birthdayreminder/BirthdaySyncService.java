/*
 * Keeps the local birthdays provider in step with birthday data from the phone contacts and, when
 * fetchFacebookFriends is called, from the user's Facebook friends. onHandleIntent drives the
 * contact path. syncContacts first handles saved rows whose contact has vanished, then has
 * loadContactBirthdays read and parse every contact birthday event and diffs the result against
 * saved type 0 rows by contact id. syncContactsWithoutDate then adds dateless rows for visible
 * contacts. The Facebook path parses each friend's birthday with parseMonthDay and diffs by
 * Facebook id in syncFacebookFriends and applyFacebookBirthdays. Each step sends its provider
 * writes in one applyBatch, and date parsing shares the static workingPatterns cache, which is
 * restored from and saved to shared preferences.
 */
package com.jalvivex.vera.birthdayreminder;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.Time;

import com.android.calendar.CalendarUtils;
import com.android.calendar.PreferenceHelper;
import com.android.contacts.datepicker.DatePicker;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.model.GraphUser;
import com.jalvivex.vera.birthdayreminder.data.BirthdayBatchWriter;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.model.ReminderEntry;
import com.jalvivex.vera.birthdayreminder.operations.BirthdayInsertOps;
import com.jalvivex.vera.birthdayreminder.provider.BirthdayProviderContract;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdaySyncService extends IntentService {

    /**
     * Formats that have already read at least one date. Every parseBirthday call in the process
     * shares this list and tries it before the fixed lists. loadContactBirthdays replaces it with
     * formats rebuilt from the "birthday_working_patterns" preference when that set exists.
     * parseBirthday appends each fixed-list format that succeeds, without duplicates, so a format
     * that read one date is tried first for later dates too. It stays null until the first success
     * or restore.
     */
    public static List<SimpleDateFormat> workingPatterns = null;
    // formats to parse birthdays
    public static final SimpleDateFormat[] dateFormats = {
            // Standard-ish formats
            new SimpleDateFormat("yyyy-MM-dd"),
            new SimpleDateFormat("yyyy.MM.dd"),
            new SimpleDateFormat("yyyy/MM/dd"),
            new SimpleDateFormat("yyyyMMdd"),

            new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()),
            new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()),
            new SimpleDateFormat("dd yyyy MMM", Locale.getDefault()),
            new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault()),
            new SimpleDateFormat("yyyy MMM dd", Locale.getDefault()),
            new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()),

            new SimpleDateFormat("yy-MM-dd"),
            new SimpleDateFormat("yyMMdd"),
            new SimpleDateFormat("yy.MM.dd"),
            new SimpleDateFormat("yy/MM/dd"),

            // no year
            new SimpleDateFormat("--MM-dd"),
            new SimpleDateFormat("MM-dd"),
            new SimpleDateFormat("MMdd"),
            new SimpleDateFormat("MM/dd"),
            new SimpleDateFormat("MM.dd"),

            // American style formats
            new SimpleDateFormat("MM-dd-yyyy"),
            new SimpleDateFormat("MM/dd/yyyy"),
            new SimpleDateFormat("MM.dd.yyyy"),

            // European-style
            new SimpleDateFormat("ddMM"),
            new SimpleDateFormat("dd/MM"),
            new SimpleDateFormat("dd.MM"),
            new SimpleDateFormat("dd-MM"),

            new SimpleDateFormat("dd-MM-yyyy"),
            new SimpleDateFormat("dd/MM/yyyy"),
            new SimpleDateFormat("dd.MM.yyyy"),
    };
    /**
     * Holds the same patterns as dateFormats, but tries the day-first ones before the month-first
     * ones; loadContactBirthdays picks one of the two lists per run. Example: "03/04" fails every
     * pattern with a year under strict parsing. In this list it then meets "dd/MM" first and gives
     * 3 April, while dateFormats meets "MM/dd" first and gives 4 March. The MMM patterns match
     * month names in the default locale captured when the class loads.
     */
    public static final SimpleDateFormat[] alternateDateFormats = {
            new SimpleDateFormat("yyyy-MM-dd"),
            new SimpleDateFormat("yyyy.MM.dd"),
            new SimpleDateFormat("yyyy/MM/dd"),
            new SimpleDateFormat("yyyyMMdd"),

            new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()),
            new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()),
            new SimpleDateFormat("dd yyyy MMM", Locale.getDefault()),
            new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault()),
            new SimpleDateFormat("yyyy MMM dd", Locale.getDefault()),
            new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()),

            new SimpleDateFormat("yy-MM-dd"),
            new SimpleDateFormat("yyMMdd"),
            new SimpleDateFormat("yy.MM.dd"),
            new SimpleDateFormat("yy/MM/dd"),

            // no year
            new SimpleDateFormat("--MM-dd"),
            new SimpleDateFormat("ddMM"),
            new SimpleDateFormat("dd/MM"),
            new SimpleDateFormat("dd.MM"),
            new SimpleDateFormat("dd-MM"),

            // European-style
            new SimpleDateFormat("dd-MM-yyyy"),
            new SimpleDateFormat("dd/MM/yyyy"),
            new SimpleDateFormat("dd.MM.yyyy"),

            // American style
            new SimpleDateFormat("MM-dd"),
            new SimpleDateFormat("MMdd"),
            new SimpleDateFormat("MM/dd"),
            new SimpleDateFormat("MM.dd"),

            new SimpleDateFormat("MM-dd-yyyy"),
            new SimpleDateFormat("MM/dd/yyyy"),
            new SimpleDateFormat("MM.dd.yyyy"),
    };

    public BirthdaySyncService(String name) {
        super(name);
    }

    /**
     * The platform creates a declared service through this no-argument constructor, which names
     * the worker thread.
     */
    public BirthdaySyncService() {
        super("BirthdaySyncService");
    }

    /**
     * Runs on the IntentService worker thread, so the blocking provider queries and batches below
     * stay off the main thread. CalendarUtils.onActivityStart and onActivityStop bracket the whole
     * contact sync.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        CalendarUtils.onActivityStart(this);

        syncContacts();

        // Checked after the sync has run. When isContactsSynced reports false,
        // "first_contacts_sync" is set, and commit writes it synchronously before stopSelf.
        if (!CalendarUtils.isContactsSynced(this)) {
            SharedPreferences.Editor ed = CalendarUtils.getPrefs(this).edit();
            ed.putBoolean("first_contacts_sync", true);
            ed.commit();
        }

        CalendarUtils.onActivityStop(this);

        stopSelf();
    }

    /**
     * Does nothing without a current, unexpired access token, or if reading the token throws. The
     * callback sorts friends into two lists: those whose birthday parses and those with no
     * birthday at all. A friend whose non-empty birthday fails parseMonthDay goes into neither
     * list, so that friend is neither added nor updated. executeAndWait performs the request on
     * the calling thread.
     */
    protected void fetchFacebookFriends() {
        AccessToken accessToken;
        try {
            accessToken = AccessToken.getCurrentAccessToken();
        } catch (Exception e) {
            return;
        }

        if (accessToken != null && !accessToken.isExpired()){
            GraphRequest request = GraphRequest.newMyFriendsRequest(accessToken,
                    new GraphRequest.GraphJSONArrayCallback() {
                        @Override
                        public void onCompleted(JSONArray array, GraphResponse response) {
                            if(array != null) {
                                int len = array.length();
                                List<BirthdayEvent> allFacebook = null;
                                List<BirthdayEvent> facebookBirthdays = null;
                                List<BirthdayEvent> facebookWithoutBirthdays = null;
                                for(int i = 0; i < len; i++){
                                    JSONObject jsonObject;
                                    try{
                                        jsonObject = (JSONObject)array.get(i);
                                    } catch(Exception e){
                                        continue;
                                    }
                                    // GraphUser exposes the id, name and birthday that the fields
                                    // parameter below asks the Graph API for.
                                    GraphUser gu = new GraphUser(jsonObject);
                                    String birthday = gu.birthday;

                                    BirthdayEvent be = new BirthdayEvent();
                                    be.name = gu.name;
                                    // A name whose first character is not a Hangul syllable gets
                                    // null here. withBirthdayValues retries the conversion
                                    // whenever this field is empty.
                                    be.koreanConsonants = toKoreanConsonants(be.name);
                                    // Type 1 marks Facebook rows and type 0 contact rows; every
                                    // query in this class separates the two sources by that value.
                                    be.type = 1;
                                    be.facebookId = gu.id;

                                    if(allFacebook == null) allFacebook = new ArrayList<BirthdayEvent>();
                                    allFacebook.add(be);

                                    // An empty or missing birthday sends the friend to the undated
                                    // list.
                                    if(!TextUtils.isEmpty(birthday)) {
                                        Time birthTime = parseMonthDay(birthday);
                                        if(birthTime != null) {
                                            be.time = birthTime;
                                            // format2445 gives yyyyMMddTHHmmss, so characters 4 to
                                            // 8 are month and day. For example, 20 May 1990 gives
                                            // "19900520T000000" and monthAndDate "0520".
                                            be.dateOfBirth = be.time.format2445();
                                            be.monthAndDate = be.dateOfBirth.substring(4, 8);
                                            // hasYear comes from the raw string length, not from
                                            // the parse. "05/20/1990" gives 1, while "05/20" gives
                                            // 0 and carries the 1970 that a missing year defaults
                                            // to.
                                            be.hasYear = (hasFullDate(birthday))?1:0;

                                            if(facebookBirthdays == null) facebookBirthdays = new ArrayList<BirthdayEvent>();
                                            facebookBirthdays.add(be);
                                        }
                                    } else {
                                        if(facebookWithoutBirthdays == null) facebookWithoutBirthdays = new ArrayList<BirthdayEvent>();
                                        facebookWithoutBirthdays.add(be);
                                    }
                                }

                                // Dated friends are handled before undated ones, so the dated-id
                                // check in applyFacebookBirthdays sees any rows
                                // syncFacebookFriends has just written.
                                syncFacebookFriends(facebookBirthdays);

                                applyFacebookBirthdays(facebookWithoutBirthdays);
                            }

                        }
                    }
            );

            // The fields parameter must be in place before executeAndWait. Joining the HashSet
            // gives the three names comma-separated in no fixed order.
            Bundle parameters = request.getParameters();
            Set<String> fields = new HashSet<String>();
            fields.addAll(Arrays.asList("id", "name", "birthday"));
            parameters.putString("fields", TextUtils.join(",", fields));
            request.executeAndWait();
        }
    }

    /**
     * selection is raw SQL against the birthdays table. The result is whatever
     * BirthdayUtils.readBirthdayList builds from the cursor, and callers treat both null and an
     * empty list as no rows.
     */
    protected List<BirthdayEvent> queryBirthdays(String selection) {
        Cursor cursor = getContentResolver().query(BirthdaysContract.birthdaysUri,
                null,
                selection,
                null,
                null);

        List<BirthdayEvent> bdList = BirthdayUtils.readBirthdayList(cursor);

        if(cursor != null) cursor.close();

        return bdList;
    }

    /**
     * Builds "type = 0 and CONTACTS_ID is not null AND CONTACTS_ID not in (1,2,3)" from every
     * contact id. A comma follows each id but the last, and the last adds the closing paren. With
     * no contacts every saved contact row goes to BirthdayInsertOps.addOperation; manual and
     * Facebook rows stay. Batch failures are ignored.
     */
    private void removeBirthdaysOfDeletedContacts() {
        // Every contact, ordered by _ID, with the id in column 0; the cursor stays open until the
        // end of the method.
        Cursor cursor = queryContacts(null);
        StringBuilder selection = null;
        if(cursor != null) {
            while(cursor.moveToNext()) {
                String contactId = cursor.getString(0);

                if(selection == null) {
                    selection = new StringBuilder();
                    selection.append("type = 0 and ");
                    selection.append("CONTACTS_ID is not null AND CONTACTS_ID not in (");
                }
                selection.append(contactId);
                // Example: contact ids 3, 5 and 8 produce "... CONTACTS_ID not in (3,5,8)".
                if(!cursor.isLast()) selection.append(",");
                else if(cursor.isLast()) selection.append(")");
            }
        }

        // saved contact birthdays whose contact no longer exists
        List<BirthdayEvent> bdList = queryBirthdays((selection != null)?selection.toString()
                : "type = 0 and CONTACTS_ID is not null");
        if(bdList != null){
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            int len = bdList.size();

            for (int index = 0; index < len; index++){
                BirthdayEvent bd = bdList.get(index);
                BirthdayInsertOps.addOperation(ops, bd);
            }
            try {
                getContentResolver().applyBatch(BirthdayProviderContract.authority, ops);
            } catch (Exception e){

            }
        }

        if(cursor != null && !cursor.isClosed()) cursor.close();
    }

    /**
     * Order matters here. Rows of vanished contacts are handled first so they cannot match
     * incoming contacts. Every saved type 0 row, dated or not, then forms the comparison base. The
     * undated pass runs last, so buildVisibleContactsSelection can exclude contacts this pass just
     * saved with a date.
     */
    private void syncContacts() {
        removeBirthdaysOfDeletedContacts();

        // "type = 0" includes rows stored without a date, so a contact saved earlier without a
        // birthday can match and be updated below.
        List<BirthdayEvent> savedBirthdays = queryBirthdays("type = 0");

        ContactBuckets bucket = null;
        bucket = bucketContacts(savedBirthdays);

        // Decides between diffing against saved rows and a first-time bulk insert.
        boolean isSavedBirthdaysEmpty = (savedBirthdays == null || savedBirthdays.size() == 0);

        // Null when no contact birthday event parses; then only the undated pass runs.
        List<BirthdayEvent> readBirthdays = loadContactBirthdays();
        if(readBirthdays != null) {
            if(!isSavedBirthdaysEmpty) {
                List<BirthdayEvent> addedList = null;
                List<BirthdayEvent> updatedList = null;

                int size = savedBirthdays.size();
                int readBirthdaysSize = readBirthdays.size();
                // Contact ids the user removed from the list. They are not added again while they
                // remain in this preference set.
                Set<String> userDeletedList = PreferenceHelper.getDeletedBirthdaySet(this, "user_deleted_contacts_birthdays");

                for(int i = 0; i < readBirthdaysSize; i++) {
                    BirthdayEvent readBd = readBirthdays.get(i);
                    boolean match = false;
                    for(int j = 0; j < size; j++) {
                        BirthdayEvent bd = savedBirthdays.get(j);
                        // Linear scan for the saved row with the same contact id; n read and m
                        // saved rows cost up to n times m comparisons.
                        if(TextUtils.equals(bd.contactsId, readBd.contactsId)) {
                            match = true;

                            // compare important fields one by one, and update if necessary
                            if((bd.dateOfBirth != null && readBd.dateOfBirth != null
                                    && !TextUtils.equals(bd.dateOfBirth.substring(4, 8), readBd.dateOfBirth.substring(4, 8)))
                                    || !TextUtils.equals(bd.dateOfBirth, readBd.dateOfBirth)
                                    || !TextUtils.equals(bd.email, readBd.email)
                                    || !TextUtils.equals(bd.address, readBd.address)
                                    || !TextUtils.equals(bd.phoneNumber, readBd.phoneNumber)) {

                                // A saved row without a date differs here from a read row with one
                                // (null versus a value), so that contact is updated in place. The
                                // saved event keeps its id and its other columns; only date,
                                // hasYear, monthAndDate, phone, email and address come from the
                                // contact.
                                if(updatedList == null) updatedList = new ArrayList<BirthdayEvent>();

                                bd.dateOfBirth = readBd.dateOfBirth;
                                bd.hasYear = readBd.hasYear;
                                bd.monthAndDate = readBd.monthAndDate;
                                bd.phoneNumber = readBd.phoneNumber;
                                bd.email = readBd.email;
                                bd.address = readBd.address;

                                updatedList.add(bd);
                            }
                            break;
                        }
                    }

                    // An unmatched contact is new unless its id is in the user-deleted set.
                    if(!match) {
                        if(userDeletedList != null &&
                                userDeletedList.contains(readBd.contactsId)) {
                        } else {
                            if(addedList == null) addedList = new ArrayList<BirthdayEvent>();
                            addedList.add(readBd);
                        }
                    }
                }

                // Additions and updates both go through BirthdayBatchWriter.addOperations and are
                // sent in a single applyBatch call.
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                BirthdayBatchWriter batch = new BirthdayBatchWriter(this);
                if(addedList != null) {
                    int numAdd = addedList.size();

                    ArrayList<ReminderEntry> reminders = BirthdayBatchWriter.getDefaultReminders(this);
                    for(int i = 0;i < numAdd; i++) {
                        batch.addOperations(this, ops, addedList.get(i));
                    }
                }

                if(updatedList != null) {
                    int numUpdate = updatedList.size();
                    for(int i = 0; i < numUpdate; i++) {
                        batch.addOperations(this, ops, updatedList.get(i));
                    }
                }

                // On failure the method returns at once, so syncContactsWithoutDate and the
                // "last_sync_time" stamp are skipped for this run.
                try {
                    getContentResolver().applyBatch(BirthdayProviderContract.authority, ops);
                } catch (Exception e) {
                    return;
                }
            } else {
                // First sync: with nothing saved to compare against, every read contact birthday
                // is inserted, each followed by the default reminders.
                int size = readBirthdays.size();
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                BirthdayBatchWriter batch = new BirthdayBatchWriter(this);
                ArrayList<ReminderEntry> reminders = BirthdayBatchWriter.getDefaultReminders(this);
                for(int i = 0; i < size; i++) {
                    BirthdayEvent bd = readBirthdays.get(i);
                    // index of the insert operation, used as back reference for the reminders
                    int insertIndex = ops.size();
                    // addInsertOperation appends exactly one operation, which keeps insertIndex
                    // pointing at this event's insert.
                    addInsertOperation(ops, bd);
                    batch.addReminderOperations(ops, insertIndex, reminders, bd);
                }

                // Failures are ignored here, and the undated pass still runs.
                try {
                    getContentResolver().applyBatch(BirthdayProviderContract.authority, ops);
                } catch (Exception e) {
                }

            }
        }

        // Reached whenever the dated pass did not return early, including when readBirthdays is
        // null.
        syncContactsWithoutDate(bucket);

        CalendarUtils.saveTimestampFor(this, "last_sync_time");
    }

    /**
     * Builds the Contacts selection for the undated pass: visible contacts, minus any contact that
     * already has a dated type 0 row. Example: saved ids 4 and 9 give "in_visible_group = '1' AND
     * _ID not in (4,9)". With no such rows, only the visible-group test remains.
     */
    private String buildVisibleContactsSelection() {
        StringBuilder sb = null;
        // Only dated contact rows that have a contact id feed the exclusion list.
        List<BirthdayEvent> events = queryBirthdays("type = 0 and date_of_birth is not null and CONTACTS_ID is not null");
        if(events != null) {
            int size = events.size();
            for(int i = 0; i < size; i++) {
                BirthdayEvent event = events.get(i);
                if(sb == null) {
                    sb = new StringBuilder();
                    sb.append(ContactsContract.Contacts.IN_VISIBLE_GROUP + " = '" + 1 + "' AND ");
                    sb.append("_ID not in (");
                }
                sb.append(event.contactsId);
                if(i != size - 1) sb.append(",");
            }
            if(sb != null) sb.append(")");
        }

        if(sb == null) {
            sb = new StringBuilder();
            sb.append(ContactsContract.Contacts.IN_VISIBLE_GROUP + " = '" + 1 + "'");
        }

        return sb.toString();
    }

    /**
     * Splits saved contact rows by whether dateOfBirth is set, with a parallel contact-id list for
     * each group, plus allContactIds in input order. Returns null for null or empty input. Within
     * a returned bucket, a group with no rows stays null, while allContactIds is always set.
     */
    private ContactBuckets bucketContacts(List<BirthdayEvent> savedBirthdays) {
        ContactBuckets bucket = null;
        if(savedBirthdays != null && savedBirthdays.size() > 0) {
            int size = savedBirthdays.size();
            bucket = new ContactBuckets();

            List<BirthdayEvent> birthdays = null;
            List<String> birthdayContactIds = null;
            List<BirthdayEvent> noBirthdays = null;
            List<String> noBirthdayContactIds = null;
            List<String> allSavedIds = new ArrayList<String>();

            for(int i = 0; i < size; i++) {
                BirthdayEvent bd = savedBirthdays.get(i);
                if(bd.dateOfBirth != null) {
                    if(birthdays == null) {
                        birthdays = new ArrayList<BirthdayEvent>();
                        birthdayContactIds = new ArrayList<String>();
                    }
                    birthdays.add(bd);
                    birthdayContactIds.add(bd.contactsId);
                } else {
                    if(noBirthdays == null) {
                        noBirthdays = new ArrayList<BirthdayEvent>();
                        noBirthdayContactIds = new ArrayList<String>();
                    }
                    noBirthdays.add(bd);
                    noBirthdayContactIds.add(bd.contactsId);
                }
                allSavedIds.add(bd.contactsId);
            }

            bucket.datedBirthdays = birthdays;
            bucket.undatedBirthdays = noBirthdays;
            bucket.datedContactIds = birthdayContactIds;
            bucket.undatedContactIds = noBirthdayContactIds;
            bucket.allContactIds = allSavedIds;
        }

        return bucket;
    }

    /**
     * Only inserts: an undated contact that is already saved is left as it is, and the new rows
     * get no reminders.
     */
    private void syncContactsWithoutDate(ContactBuckets bucket /* buckets from syncContacts */) {
        String selection = "type = 0 and date_of_birth is null";
        List<BirthdayEvent> savedBirthdays = queryBirthdays(selection);
        // The read contacts carry name, email, phone and address but no date. The selection has
        // already filtered out contacts saved with a date.
        List<BirthdayEvent> readNoBirthdays = loadContactsWithoutDate(buildVisibleContactsSelection());

        boolean isBirthdaysEmpty = (savedBirthdays == null || savedBirthdays.size() == 0);

        Set<String> userDeletedList = PreferenceHelper.getDeletedBirthdaySet(this, "user_deleted_contacts_birthdays");

        // A null read list, meaning no matching visible contact, ends the method without any
        // write.
        if(readNoBirthdays != null) {
            if(!isBirthdaysEmpty) {
                List<BirthdayEvent> addedList = null;

                int size = savedBirthdays.size();
                int readBirthdaysSize = readNoBirthdays.size();

                for(int i = 0; i < readBirthdaysSize; i++) {
                    BirthdayEvent readBd = readNoBirthdays.get(i);

                    boolean match = false;
                    for(int j = 0; j < size; j++) {
                        BirthdayEvent bd = savedBirthdays.get(j);
                        // Matching is by contact id against undated saved rows only, since dated
                        // contacts were excluded from readNoBirthdays.
                        if(TextUtils.equals(bd.contactsId, readBd.contactsId)) {
                            match = true;
                            break;
                        }
                    }

                    if(!match) {
                        if(userDeletedList != null
                                && userDeletedList.contains(readBd.contactsId)) {
                        } else {
                            if(addedList == null) addedList = new ArrayList<BirthdayEvent>();
                            addedList.add(readBd);
                        }
                    }
                }

                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                if(addedList != null) {
                    int numAdd = addedList.size();
                    for(int i = 0;i < numAdd; i++) {
                        // addInsertOperation gives each new row a random icon and color when they
                        // are unset. Batch failures below are ignored.
                        addInsertOperation(ops, addedList.get(i));
                    }
                }
                try {
                    getContentResolver().applyBatch(BirthdayProviderContract.authority, ops);
                } catch (Exception e) {
                }
            } else {
                int readBirthdaysSize = readNoBirthdays.size();
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                for(int i = 0; i < readBirthdaysSize; i++) {
                    addInsertOperation(ops, readNoBirthdays.get(i));
                }

                try {
                    getContentResolver().applyBatch(BirthdayProviderContract.authority, ops);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns true as soon as one value's first number match starts with two digits above 12, a
     * day that cannot be a month; otherwise false, and false for a null array. Only the first two
     * characters are tried, so "5/12/1990" yields "5/", which fails to parse and is ignored.
     * Example: "25.12.1990" gives true, "05/12" gives false.
     */
    public static boolean isDayFirst(String[] parsable) {
        if(parsable != null) {
            int numParsable = parsable.length;
            // Matches one or two digits, an optional separator, one or two digits, another
            // optional separator and an optional two-to-four-digit year; only the first match in
            // each value counts.
            Pattern pDayFirst = Pattern.compile("\\d{1,2}([/.-])?\\d{1,2}([/.-])?(\\d{2,4})?");
            Matcher m;
            for (int i = 0; i < numParsable; i++) {
                m = pDayFirst.matcher(parsable[i]);
                if (m.find()) {
                    // A match of two characters or fewer, such as "25", is skipped. A leading
                    // four-digit year reads as 19 or 20 here, both above 12, so "1990-05-20"
                    // counts as day-first; loadContactBirthdays only calls this after isYearFirst
                    // is false.
                    if (m.group().length() > 2) {
                        String dayStr = m.group().substring(0, 2);
                        try {
                            int day = Integer.parseInt(dayStr);
                            if (day > 12) {
                                return true;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Returns true for a null array, and true as soon as one value contains four digits followed
     * by two one- or two-digit numbers, with optional separators. "1990-05-20" and "19900520" are
     * true. "20/05/1990" is false because nothing follows its four-digit year, and an empty array
     * is false.
     */
    public static boolean isYearFirst(String[] parsable) {
        if(parsable != null) {
            Pattern pYearFirst = Pattern.compile("\\d{4}([/.-])?\\d{1,2}([/.-])?\\d{1,2}");

            int numParsable = parsable.length;
            Matcher m;
            for (int i = 0; i < numParsable; i++) {
                m = pYearFirst.matcher(parsable[i]);
                if (m != null) {
                    if (m.find())  return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the first strict parse from workingPatterns, then from dateFormats or
     * alternateDateFormats as isAlternate selects, or null when nothing fits. Only a value
     * starting with "--" gets DatePicker.NO_YEAR. Other yearless patterns, such as "MM-dd", keep
     * the year 1970 that SimpleDateFormat gives a missing year field.
     */
    private Time parseBirthday(String date, boolean isAlternate) {
        if(date == null) return null;
        Time time = null;
        boolean hasYear = true;
        // Set once up front, so every branch below applies the same NO_YEAR rule.
        if(date.startsWith("--")) hasYear = false;
        if(workingPatterns != null) {
            int numPatterns = workingPatterns.size();
            for(int i = 0; i < numPatterns; i++) {
                SimpleDateFormat df = workingPatterns.get(i);

                // short patterns are not tried on long dates
                if(df != null && (date == null
                        || (date.length() > 8
                        && df.toPattern().length() < 8))) {
                    // DateFormat.parse(String) accepts a match at the start and ignores the rest
                    // of the input. Without this skip, "MM-dd" would read "05-20-1990" as 20 May
                    // and drop the year. Patterns of eight or more characters are still tried, and
                    // inputs of eight characters or fewer are tried against every pattern.
                    continue;
                }

                try {
                    if(df == null) continue;
                    // Strict, so a pattern that does not fit fails instead of rolling its fields
                    // over ("05/20/1990" as yyyy/MM/dd would give month 20, day 1990).
                    df.setLenient(false);
                    Date parsed = df.parse(date);
                    if(parsed != null) {
                        // After a successful parse, the format's calendar holds the parsed fields.
                        // Calendar.MONTH and Time.month are both zero-based, so they copy over
                        // directly, and the time of day is zeroed so only the date matters.
                        Calendar cal = df.getCalendar();
                        time = new Time(Time.getCurrentTimezone());
                        time.year = cal.get(Calendar.YEAR);
                        time.month = cal.get(Calendar.MONTH);
                        time.monthDay = cal.get(Calendar.DAY_OF_MONTH);
                        time.second = 0;
                        time.minute = 0;
                        time.hour = 0;

                        // A value starting with "--" carries no year. Its parsed year is replaced
                        // by DatePicker.NO_YEAR, which loadContactBirthdays compares against to
                        // set hasYear to 0.
                        if(!hasYear) {
                            time.year = DatePicker.NO_YEAR;
                        }

                        break;
                    }
                } catch (Exception ex) {
                }
            }
        }

        // Reached only when no cached format fits. Only these fallback loops add to
        // workingPatterns, so once "dd.MM.yyyy" reads one date it is tried first for every later
        // date while the process lives.
        if(time == null) {
            if(!isAlternate) {
                int numFormats = dateFormats.length;
                for(int i = 0; i < numFormats; i++) {
                    SimpleDateFormat df = dateFormats[i];

                    if(df != null && (date == null
                            || (date.length() > 8
                                && df.toPattern().length() < 8))) {
                        continue;
                    }

                    try {
                        if(df == null) continue;
                        df.setLenient(false);
                        Date parsed = df.parse(date);
                        if(parsed != null) {
                            Calendar cal = df.getCalendar();
                            time = new Time(Time.getCurrentTimezone());
                            time.year = cal.get(Calendar.YEAR);
                            time.month = cal.get(Calendar.MONTH);
                            time.monthDay = cal.get(Calendar.DAY_OF_MONTH);
                            time.second = 0;
                            time.minute = 0;
                            time.hour = 0;

                            if(!hasYear) {
                                time.year = DatePicker.NO_YEAR;
                            }

                            if(workingPatterns == null)
                                workingPatterns = new ArrayList<SimpleDateFormat>();
                            if(!workingPatterns.contains(df)) {
                                workingPatterns.add(df);
                            }
                            break;
                        }
                    } catch (Exception ex) {
                    }
                }
            } else {
                int numFormats = alternateDateFormats.length;
                for(int i = 0; i < numFormats; i++) {
                    SimpleDateFormat df = alternateDateFormats[i];

                    if(df != null && (date == null
                            || (date.length() > 8
                            && df.toPattern().length() < 8))) {
                        continue;
                    }

                    try {
                        if(df == null) continue;
                        df.setLenient(false);
                        Date parsed = df.parse(date);

                        if(parsed != null) {
                            Calendar cal = df.getCalendar();
                            time = new Time(Time.getCurrentTimezone());
                            time.year = cal.get(Calendar.YEAR);
                            time.month = cal.get(Calendar.MONTH);
                            time.monthDay = cal.get(Calendar.DAY_OF_MONTH);
                            time.second = 0;
                            time.minute = 0;
                            time.hour = 0;

                            if(workingPatterns == null)
                                workingPatterns = new ArrayList<SimpleDateFormat>();
                            if(!workingPatterns.contains(df)) {
                                workingPatterns.add(df);
                            }
                            if(!hasYear) {
                                time.year = DatePicker.NO_YEAR;
                            }
                            break;
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }

        return time;
    }

    /**
     * Appends exactly one insert for the event. It first mutates the event: a null icon gets a
     * random type as a string, and a displayColor of -1 gets a random color, so the caller's
     * object ends up holding the values that were written.
     */
    public static void addInsertOperation(List<ContentProviderOperation> operations,
                                          BirthdayEvent birthday) {
        if(birthday.icon == null) birthday.icon = String.valueOf(BirthdayUtils.randomType());
        if(birthday.displayColor == -1) birthday.displayColor = BirthdayUtils.randomColor();

        ContentProviderOperation.Builder builder;
        builder = ContentProviderOperation.newInsert(BirthdaysContract.birthdaysUri);
        withBirthdayValues(builder, birthday, true);
        operations.add(builder.build());
    }

    /**
     * Copies every stored column from the event onto the builder and stamps UPDATETIME with the
     * current time. CREATIONTIME gets the same value only for inserts, so an update keeps the
     * row's original creation time. An empty koreanConsonants is filled in, which changes the
     * caller's event. withYieldAllowed lets the provider yield its transaction after this
     * operation during a long batch.
     */
    private static ContentProviderOperation.Builder withBirthdayValues(ContentProviderOperation.Builder builder,
                                                                       BirthdayEvent birthday,
                                                                       boolean isNew) {
        long timeNow = System.currentTimeMillis();

        if(TextUtils.isEmpty(birthday.koreanConsonants)) {
            birthday.koreanConsonants = toKoreanConsonants(birthday.name);
        }

        builder.withValue("NAME", birthday.name)
                .withValue("DATE_OF_BIRTH", birthday.dateOfBirth)
                .withValue("MONTH_AND_DATE", birthday.monthAndDate)
                .withValue("HAS_YEAR", birthday.hasYear)
                .withValue("IS_LUNAR_YEAR", birthday.isLunarYear)

                .withValue("TYPE", birthday.type)
                .withValue("SHOW_RECENT", birthday.showRecent)

                .withValue("CONTACTS_ID", birthday.contactsId)
                .withValue("FACEBOOK_ID", birthday.facebookId)
                .withValue("EMAIL", birthday.email)
                .withValue("PHONE_NUMBER", birthday.phoneNumber)
                .withValue("ADDRESS", birthday.address)
                .withValue("MESSAGE", birthday.message)

                .withValue("UPDATETIME", timeNow)

                .withValue("ICON", birthday.icon)
                .withValue("PROFILE", birthday.photoUri)
                .withValue("DISPLAYCOLOR", birthday.displayColor)

                .withValue("VISIBLE", birthday.visible)
                .withValue("IS_FAVORITE", birthday.isFavorite)
                .withValue("USER_EDITED", birthday.userEdited)

                .withValue("KOREAN_CONSONANTS", birthday.koreanConsonants)
                .withYieldAllowed(true)
        ;
        if(isNew) {
            builder.withValue("CREATIONTIME", timeNow);
        }

        return builder;
    }

    /**
     * Targets one row by appending the event id as a path segment; for example, id 42 gives the
     * birthdays URI followed by /42. The event must therefore carry the id of a saved row.
     */
    public static void addUpdateOperation(List<ContentProviderOperation> operations,
                                          BirthdayEvent birthday) {
        Uri.Builder b = BirthdaysContract.birthdaysUri.buildUpon();
        b.appendPath(String.valueOf(birthday.id));

        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(b.build());
        withBirthdayValues(builder, birthday, false);

        operations.add(builder.build());
    }


    /**
     * Reads birthday-type event rows from the contacts Data table, with start date, display name
     * and contact id. A contact can own several such rows, which loadContactBirthdays merges
     * afterward. The mimetype is a bound argument, while the event type is inlined into the SQL.
     */
    private Cursor queryContactEvents() {
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Event.START_DATE,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Event.CONTACT_ID
        };

        String mimetypeColumn = ContactsContract.CommonDataKinds.Event.MIMETYPE;
        String eventMimetype = ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE;
        String where = mimetypeColumn + "= ?" + " AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
        String[] selectionArgs = new String[]{eventMimetype};

        Uri contactData = ContactsContract.Data.CONTENT_URI;
        ContentResolver cr = getContentResolver();
        return cr.query(contactData, projection, where, selectionArgs, null);
    }

    /**
     * Diffs dated Facebook friends against saved type 1 rows by Facebook id. A friend whose name
     * and month-day equal those of a dated contact row is treated as that contact. The
     * "last_facebook_sync_time" stamp is saved even when facebookBirthdays is null or the batch
     * fails.
     */
    private void syncFacebookFriends(List<BirthdayEvent> facebookBirthdays) {
        String selection = "type = 0 and date_of_birth is not null";
        List<BirthdayEvent> phoneBirthdays = queryBirthdays(selection);

        selection = "type = 1";
        // All Facebook rows, dated or not, so a friend saved earlier without a date matches by id
        // and receives the new date below.
        List<BirthdayEvent> savedBirthdays = queryBirthdays(selection);

        boolean isBirthdaysEmpty = (savedBirthdays == null || savedBirthdays.size() == 0);

        BirthdayBatchWriter batch = new BirthdayBatchWriter(this);

        if(facebookBirthdays != null) {
            if(!isBirthdaysEmpty) {
                List<BirthdayEvent> addList = null;
                List<BirthdayEvent> updateList = null;

                // Facebook ids the user removed; this set is consulted only for new friends, not
                // for updates.
                Set<String> deleted = PreferenceHelper.getDeletedBirthdaySet(this, "user_deleted_facebook_birthdays");
                int size = savedBirthdays.size();
                int readBirthdaysSize = facebookBirthdays.size();
                for(int i = 0; i < readBirthdaysSize; i++) {
                    BirthdayEvent readBd = facebookBirthdays.get(i);

                    boolean match = false;
                    for(int j = 0; j < size; j++) {
                        BirthdayEvent bd = savedBirthdays.get(j);
                        if(TextUtils.equals(bd.facebookId, readBd.facebookId)) {
                            match = true;

                            // A changed date is applied unless the saved row already has a date
                            // and isDateFixed() holds; a saved row without a date always takes the
                            // friend's date.
                            if(!TextUtils.equals(bd.dateOfBirth, readBd.dateOfBirth)
                                    && !(bd.dateOfBirth != null && bd.isDateFixed())) {
                                if(updateList == null) updateList = new ArrayList<BirthdayEvent>();
                                bd.dateOfBirth = readBd.dateOfBirth;
                                bd.hasYear = readBd.hasYear;
                                bd.monthAndDate = readBd.monthAndDate;
                                updateList.add(bd);
                            }
                            break;
                        }
                    }

                    if(!match) {
                        // skip friends already saved from the phone contacts
                        boolean isDuplicate = false;
                        if(phoneBirthdays != null) {
                            int numPhoneBirhdays = phoneBirthdays.size();
                            for(int k = 0; k < numPhoneBirhdays; k++) {
                                BirthdayEvent pbd = phoneBirthdays.get(k);
                                // Years are ignored. "19900520T000000" and "19850520T000000" share
                                // "0520", so the same name on both counts as one person.
                                if(TextUtils.equals(readBd.name, pbd.name)
                                        && TextUtils.equals(readBd.dateOfBirth.substring(4, 8), pbd.dateOfBirth.substring(4, 8))) {
                                    isDuplicate = true;
                                    break;
                                }
                            }
                        }

                        // Duplicates are skipped. Any other new friend is added unless the user
                        // deleted that Facebook id.
                        if(isDuplicate) {
                        } else if(deleted == null
                                || !deleted.contains(readBd.facebookId)) {
                            if(addList == null) addList = new ArrayList<BirthdayEvent>();
                            addList.add(readBd);
                        }
                    }
                }

                // Additions and updates go through BirthdayBatchWriter in one applyBatch call, and
                // failures are ignored.
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

                if(addList != null) {
                    int addListSize = addList.size();
                    for(int l = 0; l < addListSize; l++) {
                        batch.addOperations(this, operations, addList.get(l));
                    }
                }

                if(updateList != null) {
                    int updateListSize = updateList.size();
                    for(int m = 0; m < updateListSize; m++) {
                        batch.addOperations(this, operations, updateList.get(m));
                    }
                }

                try {
                    getContentResolver().applyBatch(BirthdayProviderContract.authority, operations);
                } catch (Exception e) {

                }
            } else {
                // First Facebook sync: there are no saved Facebook rows to diff against.
                int numFacebookBd = facebookBirthdays.size();
                Time today = new Time();

                today.setToNow();

                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

                if(phoneBirthdays != null) {
                    int numContactBd = phoneBirthdays.size();
                    for(int i = 0; i < numFacebookBd; i++) {
                        BirthdayEvent facebookBd = facebookBirthdays.get(i);
                        boolean isDuplicate = false;
                        BirthdayEvent contactBd = null;

                        for(int j = 0; j < numContactBd; j++) {
                            contactBd = phoneBirthdays.get(j);
                            if(TextUtils.equals(facebookBd.name, contactBd.name)
                                    && TextUtils.equals(facebookBd.dateOfBirth.substring(4, 8), contactBd.dateOfBirth.substring(4, 8))) {
                                isDuplicate = true;
                                break;
                            }
                        }

                        if(!isDuplicate) {
                            batch.addOperations(this, operations, facebookBd);
                        } else {
                            // A duplicate is not stored as its own row.
                            // PreferenceHelper.markBirthdayDeleted records it, and the matching
                            // contact row receives the friend's Facebook id and is written back
                            // through the batch writer. contactBd still refers to that match
                            // because the inner loop broke on it.
                            PreferenceHelper.markBirthdayDeleted(this, facebookBd);

                            contactBd.facebookId = facebookBd.facebookId; // set facebook id
                            batch.addOperations(this, operations, contactBd);
                        }
                    }
                } else {
                    // With no dated contact rows there is nothing to deduplicate, so every friend
                    // goes through the batch writer as is.
                    for(int k = 0; k < numFacebookBd; k++) {
                        batch.addOperations(this, operations, facebookBirthdays.get(k));
                    }
                }

                try {
                    getContentResolver().applyBatch(BirthdayProviderContract.authority, operations);
                } catch (Exception e) {
                }
            }
        }

        CalendarUtils.saveTimestampFor(this, "last_facebook_sync_time");
    }

    /**
     * Returns null for a null list. Otherwise returns the ids in list order; the list may be empty
     * and may hold nulls or repeats.
     */
    public List<String> extractFacebookIds(List<BirthdayEvent> bds) {
        List<String> ids = null;
        if(bds != null) {
            int bsdSize = bds.size();
            ids = new ArrayList<String>();
            for (int i = 0; i < bsdSize; i++) {
                BirthdayEvent bd = bds.get(i);
                ids.add(bd.facebookId);
            }
        }

        return ids;
    }

    /**
     * Inserts dateless rows for friends who gave no birthday. A friend is skipped when an undated
     * Facebook row has the same id, when a dated Facebook row has that id, or when the user
     * deleted it. Rows are inserted directly, without reminders, and batch failures are ignored.
     */
    public void applyFacebookBirthdays(List<BirthdayEvent> facebookWithoutBirthdays) {
        String selection = "type = 1 and date_of_birth is null";
        List<BirthdayEvent> savedBirthdays = queryBirthdays(selection);

        List<BirthdayEvent> savedBd = queryBirthdays("type = 1 and date_of_birth is not null");
        // Ids of friends already saved with a date. Checking them keeps a friend who once had a
        // birthday from getting a second, undated row.
        List<String> facebookWithBirthdaysIds = extractFacebookIds(savedBd);

        boolean isBirthdaysEmpty = (savedBirthdays == null || savedBirthdays.size() == 0);
        Set<String> userDeletedList = PreferenceHelper.getDeletedBirthdaySet(this, "user_deleted_facebook_birthdays");

        if(facebookWithoutBirthdays != null) {
            if(!isBirthdaysEmpty) {
                List<BirthdayEvent> addList = null;
                int size = savedBirthdays.size();
                int readBirthdaysSize = facebookWithoutBirthdays.size();

                for(int i = 0; i < readBirthdaysSize; i++) {
                    BirthdayEvent readBd = facebookWithoutBirthdays.get(i);

                    boolean match = false;
                    for(int j = 0; j < size; j++) {
                        BirthdayEvent bd = savedBirthdays.get(j);

                        if(bd.hasFacebookId() && TextUtils.equals(bd.facebookId, readBd.facebookId)) {
                            match = true;
                            break;
                        }
                    }

                    // A friend is new only when no undated row carries its id and it is not among
                    // the dated ids.
                    if(!match && (facebookWithBirthdaysIds == null || (facebookWithBirthdaysIds != null && !facebookWithBirthdaysIds.contains(readBd.facebookId)))) {
                        if (userDeletedList != null && userDeletedList.contains(readBd.facebookId)) {
                        } else {
                            if (addList == null) addList = new ArrayList<BirthdayEvent>();
                            addList.add(readBd);
                        }
                    }
                }

                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                if(addList != null) {

                    int numAdd = addList.size();


                    for(int i = 0;i < numAdd; i++) {
                        addInsertOperation(operations, addList.get(i));
                    }
                }

                try {
                    getContentResolver().applyBatch(BirthdayProviderContract.authority, operations);
                } catch (Exception e) {
                }
            } else {
                int readBirthdaysSize = facebookWithoutBirthdays.size();
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                for(int i = 0; i < readBirthdaysSize; i++) {
                    BirthdayEvent readBd = facebookWithoutBirthdays.get(i);

                    // Same filters as above, except the undated-row match, since no undated
                    // Facebook rows exist in this branch.
                    if((facebookWithBirthdaysIds == null || (facebookWithBirthdaysIds != null && !facebookWithBirthdaysIds.contains(readBd.facebookId)))
                            && (userDeletedList == null || !userDeletedList.contains(readBd.facebookId))) {
                        addInsertOperation(operations, readBd);
                    }
                }

                try {
                    getContentResolver().applyBatch(BirthdayProviderContract.authority, operations);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns null when the query finds no contact. Otherwise each contact becomes a dateless
     * BirthdayEvent, and three follow-up queries keyed by "contact_id in (...)" fill in email,
     * phone and street. A contact with several emails, phones or addresses keeps whichever value
     * its cursor returns last.
     */
    private List<BirthdayEvent> loadContactsWithoutDate(String selection) {
        Cursor cursor = queryContacts(selection);
        List<BirthdayEvent> bds = null;
        Map<String, BirthdayEvent> contactBds = null;

        if(cursor != null) {
            while(cursor.moveToNext()) {
                // Column 0 is _ID and column 1 is DISPLAY_NAME, following the projection of
                // queryContacts.
                String contactId = cursor.getString(0);
                String name = cursor.getString(1);
                if(bds == null) {
                    contactBds = new HashMap<String, BirthdayEvent>();
                    bds = new ArrayList<BirthdayEvent>();
                }

                final BirthdayEvent bd = new BirthdayEvent();
                bd.contactsId = contactId;
                bd.name = name;
                bd.koreanConsonants = toKoreanConsonants(bd.name);
                // The map lets the three detail cursors find each event by contact id.
                contactBds.put(contactId, bd);

                bds.add(bd);
            }

            cursor.close();
        }

        if(bds != null) {
            Cursor emailCursor = null;
            Cursor phoneCursor = null;
            Cursor addressCursor = null;
            String emailSelection = null;
            String phoneSelection = null;
            String addressSelection = null;

            StringBuilder selectionId = null;
            if(bds != null) {
                int bdSize = bds.size();
                for(int j = 0; j < bdSize; j++) {
                    BirthdayEvent bd = bds.get(j);
                    if(selectionId == null) {
                        selectionId = new StringBuilder();
                    }
                    selectionId.append(bd.contactsId);
                    if(j != bdSize - 1) selectionId.append(",");
                }
            }

            if(selectionId != null) {
                emailSelection = "contact_id in (" + selectionId.toString() + ")";
                phoneSelection = "contact_id in (" + selectionId.toString() + ")";
                addressSelection = "contact_id in (" + selectionId.toString() + ") AND mimetype = 'vnd.android.cursor.item/postal-address_v2'";

            }

            // bds holds at least one event here, so selectionId is set and the detail queries are
            // always limited to these contacts.
            emailCursor = queryEmails(emailSelection);

            if(emailCursor != null) {
                while(emailCursor.moveToNext()) {
                    String contactId = emailCursor.getString(0);
                    String address = emailCursor.getString(1);
                    BirthdayEvent bd = contactBds.get(contactId);
                    if(bd != null) bd.email = address;
                }

                emailCursor.close();
            }

            phoneCursor = queryPhones(phoneSelection);

            if(phoneCursor != null) {
                while(phoneCursor.moveToNext()) {
                    String contactId = phoneCursor.getString(0);
                    String phoneNumber = phoneCursor.getString(1);
                    BirthdayEvent bd = contactBds.get(contactId);
                    if(bd != null) bd.phoneNumber = phoneNumber;
                }

                phoneCursor.close();
            }

            addressCursor = queryAddresses(addressSelection);

            if(addressCursor != null) {
                while(addressCursor.moveToNext()) {
                    String contactId = addressCursor.getString(0);
                    String address = addressCursor.getString(1);
                    BirthdayEvent bd = contactBds.get(contactId);
                    if(bd != null) bd.address = address;
                }

                addressCursor.close();
            }
        }

        return bds;
    }

    /**
     * Callers read column 0 as the contact id and column 1 as the display name. A null selection
     * returns every contact.
     */
    private Cursor queryContacts(String selection) {
        String projection[] = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };

        return getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                projection,
                selection,
                null,
                ContactsContract.Contacts._ID);
    }

    /**
     * Column 0 is the contact id and column 1 the email address, ordered by contact id.
     */
    private Cursor queryEmails(String selection) {

        String[] email_projection = new String[] {
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DATA
        };

        return getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                email_projection,
                selection,
                null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID);

    }

    /**
     * Column 0 is the contact id and column 1 the street, ordered by contact id.
     */
    private Cursor queryAddresses(String selection) {

        String[] addressProjection = new String[] {
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredPostal.STREET
        };

        return getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                addressProjection,
                selection,
                null,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID);

    }

    /**
     * Column 0 is the contact id and column 1 the phone number, ordered by contact id.
     */
    private Cursor queryPhones(String selection) {

        String[] phoneProjection = new String[] {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        return getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                phoneProjection,
                selection,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID);

    }

    /**
     * Reads all contact birthday events in two passes over one cursor. The first pass gathers raw
     * dates to choose month-first or day-first formats for the whole set, and the second parses
     * each row, dropping any that no format reads. It also restores and persists workingPatterns
     * and logs formats through CalendarUtils.logEvent. Email, phone and street are then attached,
     * and rows of the same contact merged. Returns null when nothing parses or the query returns
     * no cursor.
     */
    public List<BirthdayEvent> loadContactBirthdays() {
        Cursor cursor = queryContactEvents();
        List<BirthdayEvent> adds = null;
        Map<String, BirthdayEvent> contactBds = null;

        if(cursor != null) {
            int dateIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.START_DATE);
            int nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
            int idIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.CONTACT_ID);

            contactBds = new HashMap<String, BirthdayEvent>();

            SharedPreferences pref = CalendarUtils.getPrefs(this);
            // While "date_format_saved" is false, the first row's raw date is logged once and the
            // flag is set.
            boolean savedDateFormat = pref.getBoolean("date_format_saved", false);
            // Null until a set has been stored; after that, it rebuilds workingPatterns below.
            Set<String> patternsToAdd = pref.getStringSet("birthday_working_patterns", null);

            int pCount = 0;
            // Sized from getCount, so each row's raw date gets its own slot.
            String[] parsable = new String[cursor.getCount()];
            while(cursor.moveToNext()) {
                String date = cursor.getString(dateIndex);
                parsable[pCount++] = date;
            }

            boolean isAlternate = false;
            // The format family is chosen once, from all raw dates, before any row is parsed. If
            // no value has a four-digit year followed by two numbers, isDayFirst decides whether
            // alternateDateFormats is used. Example: "05.06" and "25.12" are not year-first, and
            // 25 > 12 makes isDayFirst true, so alternateDateFormats reads "05.06" as 5 June. With
            // no rows at all, isYearFirst and isDayFirst are false.
            if(!isYearFirst(parsable)) {
                isAlternate = isDayFirst(parsable);
            }

            // moveToFirst followed by move(-1) places the cursor before the first row, so the next
            // moveToNext reads row 0 again.
            cursor.moveToFirst();
            cursor.move(-1);

            // A stored set replaces the in-memory cache with new formats in the default locale.
            // The set's iteration order decides which restored format is tried first.
            if(patternsToAdd != null) {
                workingPatterns = new ArrayList<SimpleDateFormat>();
                int size = patternsToAdd.size();
                Iterator<String> it = patternsToAdd.iterator();
                for(int i =0; i < size; i++) {
                    workingPatterns.add(new SimpleDateFormat(it.next()));
                }
            }

            while(cursor.moveToNext()) {
                String date = cursor.getString(dateIndex);
                String name = cursor.getString(nameIndex);
                String contactId = cursor.getString(idIndex);
                if(!savedDateFormat) {
                    savedDateFormat = true;

                    // The flag is written with apply, which saves in the background.
                    HashMap<String, String> properties = CalendarUtils.buildAnalyticsParams();
                    properties.put("date_format", date);
                    CalendarUtils.logEvent("date_format", properties);

                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("date_format_saved", true);
                    edit.apply();
                }

                // Rows that no format reads are dropped; no fallback value is used.
                Time time = parseBirthday(date, isAlternate);
                if(time != null) {
                    if(adds == null) adds = new ArrayList<BirthdayEvent>();

                    BirthdayEvent bd = new BirthdayEvent();

                    bd.type = 0;
                    bd.name = name;
                    bd.koreanConsonants = toKoreanConsonants(bd.name);

                    bd.time = time;
                    bd.dateOfBirth = bd.time.format2445();

                    // Only dates parsed without a year carry DatePicker.NO_YEAR as their year.
                    // Every other event keeps the default hasYear of BirthdayEvent.
                    if(time.year == DatePicker.NO_YEAR) {
                        bd.hasYear = 0;
                    }

                    bd.monthAndDate = bd.dateOfBirth.substring(4, 8);
                    bd.contactsId = contactId;
                    // A later row of the same contact replaces the earlier one in this map, so the
                    // email, phone and address found below land on that contact's last event.
                    // mergeDuplicateContacts then copies non-empty values to the first event,
                    // which is the one kept.
                    contactBds.put(contactId, bd);

                    adds.add(bd);
                }
            }

            if(cursor != null) {
                // Guarded by "birthday_format_saved", so this runs once. Each working pattern goes
                // to CalendarUtils.logEvent under "birthday_format", in its own map.
                if(!pref.getBoolean("birthday_format_saved", false)) {
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("birthday_format_saved", true);
                    edit.apply();

                    if(workingPatterns != null) {
                        int size = workingPatterns.size();
                        HashMap<String, String> properties = CalendarUtils.buildAnalyticsParams();

                        for(int i = 0; i < size; i++) {
                            SimpleDateFormat df = workingPatterns.get(i);
                            String pattern = df.toPattern();

                            properties = CalendarUtils.buildAnalyticsParams();
                            properties.put("date_format", pattern);
                            CalendarUtils.logEvent("birthday_format", properties);
                        }
                    }
                }

                // The set is written only when none was stored before. Formats found in later runs
                // stay in memory and are not saved.
                if(patternsToAdd == null && workingPatterns != null) {
                    int size = workingPatterns.size();
                    Set<String> patterns = new HashSet<String>();
                    for(int i = 0; i < size; i++) {
                        patterns.add(workingPatterns.get(i).toPattern());
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putStringSet("birthday_working_patterns", patterns);
                    editor.apply();
                }
                cursor.close();
            }
        }

        // Returning here also keeps contactBds, which is null when no cursor came back, from being
        // read below.
        if(adds == null) return null;

        StringBuilder birthdaySelection = null;
        if(adds != null) {
            int size = adds.size();
            for(int i = 0; i < size; i++) {
                BirthdayEvent bd = adds.get(i);
                if(birthdaySelection == null) {
                    birthdaySelection = new StringBuilder();
                }
                birthdaySelection.append(bd.contactsId);
                if(i != size - 1) birthdaySelection.append(",");
            }
        }

        String emailSelection = null;
        String phoneSelection = null;
        String addressSelection = null;
        Cursor emailCursor = null;
        Cursor phoneCursor = null;
        Cursor addressCursor = null;

        if(birthdaySelection != null) {
            emailSelection = "contact_id in (" + birthdaySelection.toString() + ")";
            phoneSelection = "contact_id in (" + birthdaySelection.toString() + ")";
            addressSelection = "contact_id in (" + birthdaySelection.toString() + ") AND mimetype = 'vnd.android.cursor.item/postal-address_v2'";

        }

        emailCursor = queryEmails(emailSelection);

        if(emailCursor != null) {
            while(emailCursor.moveToNext()) {
                String contactId = emailCursor.getString(0);
                String address = emailCursor.getString(1);
                BirthdayEvent bd = contactBds.get(contactId);
                if(bd != null) bd.email = address;
            }

            emailCursor.close();
        }

        phoneCursor = queryPhones(phoneSelection);

        if(phoneCursor != null) {
            while(phoneCursor.moveToNext()) {
                String contactId = phoneCursor.getString(0);
                String phoneNumber = phoneCursor.getString(1);
                BirthdayEvent bd = contactBds.get(contactId);
                if(bd != null) bd.phoneNumber = phoneNumber;
            }

            phoneCursor.close();
        }

        addressCursor = queryAddresses(addressSelection);

        if(addressCursor != null) {
            while(addressCursor.moveToNext()) {
                String contactId = addressCursor.getString(0);
                String address = addressCursor.getString(1);
                BirthdayEvent bd = contactBds.get(contactId);
                if(bd != null) bd.address = address;
            }

            addressCursor.close();
        }

        // Merging runs after the details are attached, so a contact's extra birthday rows can pass
        // their details to the event that is kept.
        return mergeDuplicateContacts(adds);
    }

    /**
     * Lists of zero or one entry are returned as they are. Later rows for a contact id feed into
     * the first event seen for that id, which is listed once. A differing date replaces it only
     * when the later row hasCompleteDate(); a non-empty email, address or phone always overrides.
     */
    private List<BirthdayEvent> mergeDuplicateContacts(List<BirthdayEvent> savedBirthdays) {
        List<BirthdayEvent> result = savedBirthdays;
        if(savedBirthdays != null && savedBirthdays.size() > 1) {
            // With two or more entries, the first one always creates result, so a non-null list is
            // returned.
            result = null;
            Map<String, BirthdayEvent> birthdayMap = new HashMap<String, BirthdayEvent>();
            int size = savedBirthdays.size();
            for(int i = 0; i < size; i++) {
                BirthdayEvent bd = savedBirthdays.get(i);
                String id = bd.contactsId;
                BirthdayEvent first = birthdayMap.get(id);
                if(first == null) {
                    birthdayMap.put(id, bd);
                    if(result == null) result = new ArrayList<BirthdayEvent>();
                    result.add(bd);
                } else {
                    if (!TextUtils.equals(bd.dateOfBirth, first.dateOfBirth) &&
                            bd.hasCompleteDate()) {

                        first.dateOfBirth = bd.dateOfBirth;
                        first.hasYear = bd.hasYear;
                        first.monthAndDate = bd.monthAndDate;
                    }
                    if (!TextUtils.equals(bd.email, first.email)
                            && !TextUtils.isEmpty(bd.email)) {
                        first.email = bd.email;
                    }
                    if (!TextUtils.equals(bd.address, first.address)
                            && !TextUtils.isEmpty(bd.address)) {
                        first.address = bd.address;
                    }
                    if (!TextUtils.equals(bd.phoneNumber, first.phoneNumber)
                            && !TextUtils.isEmpty(bd.phoneNumber)) {
                        first.phoneNumber = bd.phoneNumber;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Length alone decides. "05/20/1990" (10 characters) is true and "05/20" is false, and any
     * string of ten or more characters counts, whatever its content.
     */
    final boolean hasFullDate(String birthday) {
        if (birthday == null ) return false;

        if (birthday.length() >= 10) return true;

        return false;
    }

    /**
     * Finds the first month and day with an optional four-digit year, then parses it leniently,
     * first as MM/dd/yyyy and then as MM/dd. Both formats need a literal "/", so a match like
     * "05.20" or "05-20" fails both and yields null; no match also yields null. Leniency rolls
     * fields over: "02/30" becomes 2 March, because the missing year defaults to 1970, which is
     * not a leap year.
     */
    final Time parseMonthDay(String date) {
        if (date == null) return null;

        Time time = null;
        Pattern p = Pattern.compile("\\d{1,2}[/.-]\\d{1,2}([/.-]\\d{4})?");
        Matcher m = p.matcher(date);
        if (m.find()) {
            String result = m.group();

            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            df.setLenient(true);
            try {
                df.parse(result);
            } catch (ParseException f1) {
                df = new SimpleDateFormat("MM/dd");
                df.setLenient(true);

                try {
                    df.parse(result);
                } catch (Exception f2) {
                    return null;
                }
            }

            // Holds the fields from whichever format parsed successfully.
            Calendar cal = df.getCalendar();
            time = new Time(Time.getCurrentTimezone());
            time.year = cal.get(Calendar.YEAR);
            time.month = cal.get(Calendar.MONTH);
            time.monthDay = cal.get(Calendar.DAY_OF_MONTH);
            time.second = 0;
            time.minute = 0;
            time.hour = 0;

        }

        return time;
    }

    /**
     * Builds a string of leading consonants from the Hangul syllables of a name, skipping every
     * other character. Returns null for null or empty input, and when the first character yields
     * no consonant, even if later characters do. For example, "가A나" gives "ㄱㄴ" and "A가" gives
     * null.
     */
    public static String toKoreanConsonants(String original) {
        if(original == null || original.length() <= 0
                || getInitialConsonant(original.charAt(0)) == null) return null;
        StringBuilder sb = new StringBuilder();
        int numChars = original.length();
        for(int i = 0; i < numChars; i++) {
            String koreanChar = getInitialConsonant(original.charAt(i));

            if(koreanChar != null) sb.append(koreanChar);
        }

        return sb.toString();
    }

    /**
     * Uses the Unicode Hangul syllable layout, where each syllable's offset from U+AC00 is (lead ×
     * 21 + vowel) × 28 + tail; dividing by 28 and then by 21 gives the lead index. Tense leads at
     * indexes 1, 4, 8, 10 and 13 fold into their plain forms. Characters below U+AC00, and any
     * whose index comes out 19 or higher, return null.
     */
    public static String getInitialConsonant(char character) {
        if (character >= 0xAC00) {
            int uniVal = character;
            int unicodeBase = 0xAC00;	//스타팅 캐릭터
            int offset;
            int cho;
            offset = uniVal - unicodeBase;
            // Example: '나' (U+B098) has offset 1176; 1176 / 28 = 42, and 42 / 21 = 2, which gives
            // "ㄴ".
            cho= ((offset - (offset%28))/28)/21;

            switch (cho) {
                case 0: return "ㄱ";
                case 1: return "ㄱ";
                case 2: return "ㄴ";
                case 3: return "ㄷ";
                case 4: return "ㄷ";
                case 5: return "ㄹ";
                case 6: return "ㅁ";
                case 7: return "ㅂ";
                case 8: return "ㅂ";
                case 9: return "ㅅ";
                case 10: return "ㅅ";
                case 11: return "ㅇ";
                case 12: return "ㅈ";
                case 13: return "ㅈ";
                case 14: return "ㅊ";
                case 15: return "ㅋ";
                case 16: return "ㅌ";
                case 17: return "ㅍ";
                case 18: return "ㅎ";



            }
        }

        return null;
    }

}
