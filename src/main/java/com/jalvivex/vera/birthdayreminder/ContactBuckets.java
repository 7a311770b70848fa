/*
 * A plain holder with public list fields and no logic. Every field stays null until a caller
 * assigns it, so readers must expect null.
 */
package com.jalvivex.vera.birthdayreminder;

import com.jalvivex.vera.birthdayreminder.model.BirthdayEvent;

import java.util.List;

/**
 * Saved contact rows split by whether they have a date, with their contact ids.
 */
public class ContactBuckets {
    public List<BirthdayEvent> datedBirthdays;
    public List<BirthdayEvent> undatedBirthdays;
    public List<String> datedContactIds;
    public List<String> undatedContactIds;
    public List<String> allContactIds;
}
