package com.jalvivex.vera.birthdayreminder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jalvivex.vera.birthdayreminder.model.ReminderOptions;

/**
 * Edits a custom reminder as a number of minutes, hours or days. The dialog's OK button is
 * enabled only while the input is a whole number within the limit.
 */
public class CustomReminderView extends LinearLayout {
    /** The furthest a reminder may be set: four weeks. */
    static final int MAX_MINUTES = 4 * 7 * 24 * 60;
    /** Minutes per entry of the unit spinner: minutes, hours, days. */
    private static final int[] UNIT_MINUTES = { 1, 60, 24 * 60 };

    private final EditText valueEdit;
    private final Spinner typeSpinner;
    private AlertDialog dialog;
    private int minutes;
    private int unitIndex;
    private boolean refreshing;

    public CustomReminderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_reminder, this, true);
        valueEdit = (EditText) findViewById(ViewIds.reminder_value);
        typeSpinner = (Spinner) findViewById(ViewIds.reminder_type);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.custom_reminder_units, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);

        valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!refreshing) {
                    readInput();
                }
            }
        });
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != unitIndex) {
                    unitIndex = position;
                    readInput();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setValue(int minutes) {
        this.minutes = minutes;
    }

    /**
     * Shows the value in the largest unit that divides it.
     */
    public void refresh() {
        unitIndex = UNIT_MINUTES.length - 1;
        while (unitIndex > 0 && minutes % UNIT_MINUTES[unitIndex] != 0) {
            unitIndex--;
        }
        refreshing = true;
        valueEdit.setText(String.valueOf(minutes / UNIT_MINUTES[unitIndex]));
        typeSpinner.setSelection(unitIndex);
        refreshing = false;
    }

    public void setAlertDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public ReminderOptions getCustomReminder() {
        ReminderOptions reminder = new ReminderOptions();
        reminder.setMinutes(minutes);
        return reminder;
    }

    private void readInput() {
        boolean valid = false;
        valueEdit.setError(null);
        try {
            long value = Long.parseLong(valueEdit.getText().toString());
            if (value > MAX_MINUTES / UNIT_MINUTES[unitIndex]) {
                valueEdit.setError(getResources().getString(
                        StringResourceIds.custom_reminder_limit_warning));
            } else {
                minutes = (int) value * UNIT_MINUTES[unitIndex];
                valid = true;
            }
        } catch (NumberFormatException e) {
            // An empty field is no value.
        }
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(valid);
        }
    }
}
