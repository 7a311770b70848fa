package com.jalvivex.vera.birthdayreminder;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.RemindersContract;

import java.util.List;

/**
 * Loads the edited birthday (token 1) into the editor, then its reminders (token 2).
 */
public class EditBirthdayQueryHandler extends AsyncQueryHandler {
    static final int TOKEN_BIRTHDAY = 1;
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
                List<BirthdayEvent> birthdays = BirthdayUtils.readBirthdayList(cursor);
                if (birthdays == null) {
                    return;
                }
                BirthdayEvent birthday = birthdays.get(0);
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
