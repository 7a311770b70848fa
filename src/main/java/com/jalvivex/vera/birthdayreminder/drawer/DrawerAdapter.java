/*
 * Array adapter for the drawer's text rows. It reuses the framework row view and gives every row
 * the same fixed, opaque dark text color.
 */
package com.jalvivex.vera.birthdayreminder.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class DrawerAdapter extends ArrayAdapter<String> {

    final NavigationDrawerFragment fragment;

    public DrawerAdapter(NavigationDrawerFragment fragment, Context context, int resource,
            int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.fragment = fragment;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // The cast holds only when the row layout's root view is a TextView, as with the
        // simple_list_item_1 layout that setUp passes in.
        TextView tv = (TextView) view;
        tv.setTextColor(0xFF212121);

        return view;
    }
}
