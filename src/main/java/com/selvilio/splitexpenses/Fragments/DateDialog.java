package com.selvilio.splitexpenses.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picker that opens on today's date and writes the picked date, as dd/MM/yyyy, into the field
 * given to setView.
 */
public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private TextView field;

    public void setView(TextView field) {
        this.field = field;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month counts from 0.
        field.setText(String.format("%02d/%02d/%d", dayOfMonth, month + 1, year));
    }
}
