package com.jalvivex.vera.birthdayreminder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalvivex.vera.util.DisplayUtils;

/**
 * A grid of the stickers (BirthdayUtils.iconIds). A pick is handed to the listener as the index.
 */
public class IconPickerDialog extends DialogFragment {
    private StickerSelectionListener listener;

    /** Used when the fragment is restored: the activity is then the listener. */
    public IconPickerDialog() {
    }

    public IconPickerDialog(StickerSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (listener == null && getActivity() instanceof StickerSelectionListener) {
            listener = (StickerSelectionListener) getActivity();
        }
        final int size = DisplayUtils.dipToPx(getActivity(), 48);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(size);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return BirthdayUtils.iconIds.length;
            }

            @Override
            public Object getItem(int position) {
                return BirthdayUtils.iconIds[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(parent.getContext());
                    view.setLayoutParams(new GridView.LayoutParams(size, size));
                }
                view.setImageResource(BirthdayUtils.iconIds[position]);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onStickerSelected(String.valueOf(position));
                }
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(grid).create();
    }
}
