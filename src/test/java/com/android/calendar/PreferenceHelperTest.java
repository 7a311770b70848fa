/*
 * Checks that deleted birthdays are written to the preferences file. Two birthdays of type 1 with
 * ids 111 and 222 are marked deleted and a type 0 one without an id is too; the XML file on disk
 * must then hold both ids and only one string set.
 */
package com.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/** Birthdays the user deleted are remembered on disk, per source, so an import does not bring them back. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    private static BirthdayEvent birthday(int type, String facebookId) {
        BirthdayEvent event = new BirthdayEvent();
        event.type = type;
        event.facebookId = facebookId;
        return event;
    }

    @Test
    public void deletedFriendsAreSavedOnDiskAndAManualEntryIsNotRecorded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceHelper.markBirthdayDeleted(app, birthday(1, "111"));
        PreferenceHelper.markBirthdayDeleted(app, birthday(1, "222"));
        // A type 0 birthday with no id must leave no trace: it adds no second set to the file.
        PreferenceHelper.markBirthdayDeleted(app, birthday(0, null));

        // The file is read right after the calls, so the ids must already be written to disk
        // there.
        String saved = new String(Files.readAllBytes(
                app.getSharedPreferencesPath("com.example.vera.calendarplus.preferences").toPath()), "UTF-8");
        assertTrue(saved, saved.contains("<string>111</string>") && saved.contains("<string>222</string>"));
        // Counts the "<set" openings: exactly one means all the recorded ids share one set.
        assertEquals(saved, 1, saved.split("<set").length - 1);
    }
}
