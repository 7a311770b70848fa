/*
 * Appends the two deletes that remove a saved birthday and all of its reminder rows from the
 * provider, for a caller that applies them as a batch.
 */
package com.jalvivex.vera.birthdayreminder.operations;

import android.content.ContentProviderOperation;
import android.content.ContentUris;

import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.provider.BirthdaysContract;
import com.jalvivex.vera.birthdayreminder.provider.RemindersContract;

import java.util.List;

public class BirthdayInsertOps {

    /**
     * Queues the removal of a saved birthday whose contact is gone, with its reminders.
     */
    public static void addOperation(List<ContentProviderOperation> operations, BirthdayEvent birthday) {
        // The reminder rows are matched by BIRTHDAY_ID and queued first, ahead of the birthday row
        // they refer to.
        operations.add(ContentProviderOperation.newDelete(RemindersContract.remindersUri)
                .withSelection("BIRTHDAY_ID = ?", new String[] { String.valueOf(birthday.id) })
                .build());
        // withAppendedId adds the id as the last path segment, so only that one birthday row is
        // addressed.
        operations.add(ContentProviderOperation.newDelete(
                ContentUris.withAppendedId(BirthdaysContract.birthdaysUri, birthday.id)).build());
    }
}
