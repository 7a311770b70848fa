package com.example.appcompattoolbar;

import java.util.List;
import java.util.Map;

/**
 * A plain holder: all fields start null, and nothing in this class ever assigns them.
 */
class ContactDetailData {
    public Map<String, List<com.android.contacts.common.d.b.a_2>> sectionsByKey;
    public List<List<com.android.contacts.quickcontact.a_2>> primaryGroups;
    public List<List<com.android.contacts.quickcontact.a_2>> secondaryGroups;
    public String title;
}
