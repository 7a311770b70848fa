/*
 * Plain holder whose public fields carry data items keyed by section, two lists of entry groups,
 * and a title.
 */
package com.example.appcompattoolbar;

import com.android.contacts.common.model.dataitem.DataItem;
import com.android.contacts.quickcontact.Entry;

import java.util.List;
import java.util.Map;

class ContactDetailData {
    public Map<String, List<DataItem>> sectionsByKey;
    public List<List<Entry>> primaryGroups;
    public List<List<Entry>> secondaryGroups;
    public String title;
}
