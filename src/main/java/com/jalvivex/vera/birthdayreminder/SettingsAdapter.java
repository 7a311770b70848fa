package com.jalvivex.vera.birthdayreminder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvivex.vera.adapter.SectionItem;
import com.jalvivex.vera.adapter.SectionKeyProvider;
import com.jalvivex.vera.adapter.SectionedAdapter;
import com.jalvivex.vera.birthdayreminder.model.EventInfo;

import java.util.List;

/**
 * Settings rows of EventInfo: the hint is the title, the label the summary. Enabled rows show a
 * check box ticked when selected, visible rows a swatch of the colour kept in position (-1 = none),
 * and rows that are not checkable are greyed and take no clicks.
 */
public class SettingsAdapter extends SectionedAdapter {

    public SettingsAdapter(Context context, List<SectionItem> items, SectionKeyProvider keyProvider,
                           int itemLayout, int headerLayout) {
        super(context, items, keyProvider, itemLayout, headerLayout);
    }

    @Override
    public View createView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(itemLayout, parent, false);
        }
        EventInfo item = (EventInfo) getItem(position);
        boolean active = item.isCheckable();

        TextView title = (TextView) v.findViewById(android.R.id.title);
        title.setText(item.getHint());
        title.setEnabled(active);

        TextView caption = (TextView) v.findViewById(ViewIds.caption);
        caption.setText(item.getLabel());
        caption.setVisibility(item.getLabel() == null ? View.GONE : View.VISIBLE);
        caption.setEnabled(active);

        CheckBox check = (CheckBox) v.findViewById(ViewIds.check);
        check.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
        check.setChecked(item.isSelected());
        check.setEnabled(active);

        View colorPanel = v.findViewById(ViewIds.color_panel);
        colorPanel.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        colorPanel.setBackgroundColor(item.color == -1 ? Color.TRANSPARENT : item.color);

        return v;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return ((EventInfo) getItem(position)).isCheckable();
    }
}
