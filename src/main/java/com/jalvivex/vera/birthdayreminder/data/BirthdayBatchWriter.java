/*
 * Turns birthdays and reminder lists into ContentProviderOperation lists for the birthday
 * provider. Sync code calls addOperations to append to a batch it applies itself, while the
 * editor's write builds its own list and applies it in one applyBatch call. A new birthday's
 * reminder rows find the new birthday through a back reference to the index of its insert in the
 * same list, so that insert must come before them. A saved birthday's reminders are replaced by
 * deleting them all and inserting the new list, in that order.
 */
package com.jalvivex.vera.birthdayreminder.data;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.android.calendar.CalendarUtils;
import com.jalvivex.vera.birthdayreminder.BirthdaySyncService;
import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;
import com.jalvivex.vera.birthdayreminder.model.ReminderEntry;
import com.jalvivex.vera.birthdayreminder.provider.BirthdayProviderContract;
import com.jalvivex.vera.birthdayreminder.provider.RemindersContract;

import java.util.ArrayList;

/**
 * Writes birthdays and their reminders to the provider as batches of operations. The sync queues
 * its rows through addOperations; the editor saves through write.
 */
public class BirthdayBatchWriter {
    /**
     * Used only by write(BirthdayEvent, ...), which needs a content resolver to apply the batch;
     * addOperations uses the context it is passed.
     */
    private final Context context;

    public BirthdayBatchWriter(Context context) {
        this.context = context;
    }

    /**
     * The default reminder, minutes and method as the editor adds it; none when the default is -1
     * (off).
     */
    public static ArrayList<ReminderEntry> getDefaultReminders(Context context) {
        ArrayList<ReminderEntry> reminders = new ArrayList<ReminderEntry>();
        int minutes = CalendarUtils.getDefaultReminder(context);
        // An empty list comes back when the default is off, so the caller's reminder loop simply
        // adds nothing.
        if (minutes != -1) {
            reminders.add(ReminderEntry.of(minutes, CalendarUtils.getDefaultReminderMethod(context)));
        }
        return reminders;
    }

    /**
     * An unsaved birthday (id -1) is inserted with the default reminder; a saved one is updated and
     * keeps its reminders.
     */
    public void addOperations(Context context, ArrayList<ContentProviderOperation> operations,
                              BirthdayEvent birthday) {
        if (birthday.id == -1) {
            // Taken before the insert is appended, so it is the position the insert will have;
            // with 3 queued operations the insert lands at 3 and its reminders refer back to
            // result 3.
            int insertIndex = operations.size();
            BirthdaySyncService.addInsertOperation(operations, birthday);
            // The reminders follow the insert, so their back reference points at an operation that
            // is applied earlier in the same batch.
            addReminderOperations(operations, insertIndex, getDefaultReminders(context), birthday);
        } else {
            BirthdaySyncService.addUpdateOperation(operations, birthday);
        }
    }

    /**
     * Inserts one REMINDERS row per entry. An unsaved birthday's rows refer back to the insert at
     * insertIndex, a saved one's to its id.
     */
    public void addReminderOperations(ArrayList<ContentProviderOperation> operations, int insertIndex,
                                      ArrayList<ReminderEntry> reminders, BirthdayEvent birthday) {
        int size = reminders.size();
        for (int i = 0; i < size; i++) {
            ReminderEntry reminder = reminders.get(i);
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newInsert(RemindersContract.remindersUri);
            if (birthday.id == -1) {
                // The id of the birthday row does not exist until the batch runs, so the column is
                // filled from the result of the operation at insertIndex.
                builder.withValueBackReference("BIRTHDAY_ID", insertIndex);
            } else {
                // A saved birthday already has its id, so insertIndex is ignored here and may be
                // any value, as the -1 passed from the replacing write shows.
                builder.withValue("BIRTHDAY_ID", birthday.id);
            }
            operations.add(builder.withValue("MINUTES", reminder.getMinutes())
                    .withValue("METHOD", reminder.getMethod())
                    .build());
        }
    }

    /**
     * Saves the editor's birthday: an unsaved one is inserted with its reminders, a saved one is
     * updated and its reminders are written again. A changed date is marked as the user's
     * (USER_EDITED), so an import no longer overwrites it.
     */
    public void write(BirthdayEvent birthday, ArrayList<ReminderEntry> reminders,
                      ArrayList<ReminderEntry> originalReminders) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // Set ahead of the insert or update below, so the mark is on the birthday when it is
        // queued.
        if (birthday.dateChanged == 1) {
            birthday.userEdited = 1;
        }
        if (birthday.id == -1) {
            BirthdaySyncService.addInsertOperation(operations, birthday);
            // The list is empty before the insert, so the insert sits at index 0 and that is the
            // back reference for every reminder row.
            addReminderOperations(operations, 0, reminders, birthday);
        } else {
            BirthdaySyncService.addUpdateOperation(operations, birthday);
            // forceSave is true, so the saved birthday's reminders are always deleted and written
            // again, even when they match the original list.
            write(operations, birthday.id, reminders, originalReminders, birthday, true);
        }

        try {
            context.getContentResolver().applyBatch(BirthdayProviderContract.authority, operations);
        } catch (Exception e) {
        }
    }

    /**
     * Queues the replacement of a saved birthday's reminders when they differ from the original
     * ones, or always when forceSave. An unsaved birthday has none to replace: its insert carries
     * them. Returns whether operations were added.
     */
    public boolean write(ArrayList<ContentProviderOperation> operations, int birthdayId,
                         ArrayList<ReminderEntry> reminders, ArrayList<ReminderEntry> originalReminders,
                         BirthdayEvent birthday, boolean forceSave) {
        // Without forceSave, the lists are compared with List.equals: same size and equal entries
        // in the same order, so the same reminders in another order still count as changed.
        if (birthdayId == -1 || (!forceSave && reminders.equals(originalReminders))) {
            return false;
        }
        // The delete is queued before the inserts; within one batch they run in list order, so the
        // new rows survive and only the old ones are removed.
        operations.add(ContentProviderOperation.newDelete(RemindersContract.remindersUri)
                .withSelection("BIRTHDAY_ID = ?", new String[] { String.valueOf(birthdayId) })
                .build());
        // The rows take birthday.id rather than birthdayId; the editor passes birthday.id for
        // both, so they match there.
        addReminderOperations(operations, -1, reminders, birthday);
        return true;
    }
}
