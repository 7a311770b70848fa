package com.android.contacts.common.model.dataitem;

/**
 * A data row of the contact shown on the profile screen, grouped by mimetype in
 * ContactDetailData.sectionsByKey. A birthday keeps its phone, e-mail and address in its own row,
 * so the profile screen hands on an empty map.
 */
public class DataItem {
}
