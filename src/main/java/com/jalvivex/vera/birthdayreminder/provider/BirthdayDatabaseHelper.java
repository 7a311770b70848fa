/*
 * Creates and upgrades the SQLite schema behind the birthday provider: a BIRTHDAYS table, a
 * REMINDERS table, a BIRTHDAYALERTS table and VIEW_BIRTHDAYS over BIRTHDAYS. SQLiteOpenHelper
 * calls onCreate for a new file and onUpgrade when the stored version is lower than the one given
 * to the constructor.
 */
package com.jalvivex.vera.birthdayreminder.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BirthdayDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The view renames BIRTHDAYS._id to _ID and names each column, so a column later added to
	 * BIRTHDAYS stays out of the view until the view is rebuilt.
	 */
	private static final String CREATE_VIEW_BIRTHDAYS = "CREATE VIEW VIEW_BIRTHDAYS AS SELECT BIRTHDAYS._id AS _ID,NAME,KOREAN_CONSONANTS,DATE_OF_BIRTH,MONTH_AND_DATE,HAS_YEAR,IS_LUNAR_YEAR,USER_EDITED,USER_DELETED,TYPE,SHOW_RECENT,CONTACTS_ID,FACEBOOK_ID,EMAIL,PHONE_NUMBER,ADDRESS,MESSAGE,CREATIONTIME,UPDATETIME,ICON,PROFILE,DISPLAYCOLOR,VISIBLE,IS_FAVORITE,PHOTO_ID,EXTRADATA1,EXTRADATA2,EXTRADATA3,EXTRADATA4,EXTRADATA5 FROM BIRTHDAYS";

	/**
	 * Package-private; the provider builds it with the file name and schema version.
	 */
	BirthdayDatabaseHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context,databaseName, factory, databaseVersion);
    }
	
	/**
	 * Builds the three tables and then the view. The UNIQUE key on BIRTHDAYALERTS makes a second
	 * alert with the same alarm time, begin and birthday fail to insert.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	    
	    db.execSQL("CREATE TABLE BIRTHDAYS (_ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME TEXT,KOREAN_CONSONANTS TEXT,DATE_OF_BIRTH TEXT,MONTH_AND_DATE TEXT,HAS_YEAR INTEGER,IS_LUNAR_YEAR INTEGER,TYPE INTEGER,SHOW_RECENT INTEGER,USER_EDITED INTEGER,USER_DELETED INTEGER,CONTACTS_ID TEXT,FACEBOOK_ID TEXT,EMAIL TEXT,PHONE_NUMBER TEXT,ADDRESS TEXT,MESSAGE TEXT,CREATIONTIME LONG,UPDATETIME LONG,ICON TEXT,PROFILE TEXT,DISPLAYCOLOR INTEGER,VISIBLE INTEGER,IS_FAVORITE INTEGER,PHOTO_ID LONG,EXTRADATA1 TEXT,EXTRADATA2 TEXT,EXTRADATA3 TEXT,EXTRADATA4 TEXT,EXTRADATA5 TEXT)");
	    
	    //reminders table
        db.execSQL("CREATE TABLE REMINDERS (_ID INTEGER PRIMARY KEY AUTOINCREMENT,BIRTHDAY_ID INTEGER,MINUTES INTEGER,METHOD INTEGER NOT NULL DEFAULT 0)");
        
        //birthday alerts table
        db.execSQL("CREATE TABLE BIRTHDAYALERTS(_ID INTEGER PRIMARY KEY AUTOINCREMENT,BIRTHDAY_ID INTEGER,BEGIN LONG NOT NULL,END LONG NOT NULL,ALARMTIME LONG NOT NULL,CREATIONTIME LONG NOT NULL,RECEIVEDTIME LONG NOT NULL,NOTIFYTIME LONG NOT NULL,STATE INTEGER NOT NULL,MINUTES INTEGER,UNIQUE (ALARMTIME, BEGIN, BIRTHDAY_ID))");
        
        //View
        db.execSQL(CREATE_VIEW_BIRTHDAYS);
	}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A file created at version 2 already has PHOTO_ID from onCreate, so only files older than
        // 2 take this step.
        if(oldVersion < 2){
            db.execSQL("ALTER TABLE BIRTHDAYS ADD COLUMN PHOTO_ID LONG;");
            // the view names its columns, so it is made again to take PHOTO_ID
            db.execSQL("DROP VIEW IF EXISTS VIEW_BIRTHDAYS");
            db.execSQL(CREATE_VIEW_BIRTHDAYS);
        }
    }



}
