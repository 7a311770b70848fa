/*
 * Passes its context, row layout and label list straight to ArrayAdapter, which draws each label
 * with that layout.
 */
package com.jalvivex.vera.birthdayreminder;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The labels of a single-choice settings dialog, one checkable row each.
 */
public class ChoiceSpinnerAdapter extends ArrayAdapter<String> {

    public ChoiceSpinnerAdapter(Context context, int resource, ArrayList<String> labels) {
        super(context, resource, labels);
    }
}
