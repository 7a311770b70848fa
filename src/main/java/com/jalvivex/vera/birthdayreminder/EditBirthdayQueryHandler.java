package com.jalvivex.vera.birthdayreminder;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.RemindersContract;

/**
 * Loads the edited birthday (token 1) into the editor, then its reminders (token 2).
 */
public class EditBirthdayQueryHandler extends AsyncQueryHandler {
    private static final int TOKEN_BIRTHDAY = 1;
    private static final int TOKEN_REMINDERS = 2;

    private final EditBirthdayActivity activity;

    public EditBirthdayQueryHandler(EditBirthdayActivity activity, ContentResolver resolver) {
        super(resolver);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            if (token == TOKEN_BIRTHDAY) {
                if (!cursor.moveToFirst()) {
                    return;
                }
                BirthdayEvent birthday = new BirthdayEvent();
                BirthdayUtils.readBirthdayFields(cursor, birthday);
                birthday.isLunarYear = cursor.getInt(cursor.getColumnIndexOrThrow("IS_LUNAR_YEAR"));
                birthday.dateOfBirth = cursor.getString(cursor.getColumnIndexOrThrow("DATE_OF_BIRTH"));
                birthday.originalDate = birthday.dateOfBirth;
                // The reminders are asked for once the birthday is bound: their rows are
                // compared against it.
                activity.bindBirthday(birthday);
                startQuery(TOKEN_REMINDERS, null, RemindersContract.remindersUri,
                        new String[] { "_ID", "MINUTES", "METHOD" }, "BIRTHDAY_ID=?",
                        new String[] { String.valueOf(birthday.id) }, null);
            } else if (token == TOKEN_REMINDERS) {
                activity.onRemindersLoaded(activity.scrollView, cursor);
            }
        } finally {
            cursor.close();
        }
    }
}
