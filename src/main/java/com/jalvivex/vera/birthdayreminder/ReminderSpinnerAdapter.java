/*
 * Backs the minutes spinner built by BirthdayUtils.setupReminderSpinner. It acts as a plain string
 * adapter, except that the view for the final position shows the label whose index is stored in
 * the spinner's tag.
 */
package com.jalvivex.vera.birthdayreminder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows, in the last position's view, the label at the index stored in the parent's tag.
 */
class ReminderSpinnerAdapter extends ArrayAdapter<String> {
    public ReminderSpinnerAdapter(
            Context context,
            int textViewResourceId,
            List<String> labels,
            List<Integer> values) {
        super(context, textViewResourceId, labels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (position == getCount() - 1) {
            // The tag must hold an Integer from 0 to getCount() - 1, or the cast or getItem fails.
            Integer index = (Integer) parent.getTag();
            String text = getItem(index);
            TextView textView = (TextView) view;
            textView.setText(text);
        }
        return view;
    }
}
