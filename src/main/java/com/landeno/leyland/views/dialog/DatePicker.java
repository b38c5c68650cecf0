/*
 * Holds the last date chosen in a DatePickerDialog in static fields and formats it as
 * month-day-year text. onDateSet stores the picked values and onCreateDialog seeds the picker with
 * them.
 */
package com.landeno.leyland.views.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

import com.landeno.leyland.BaseActivity;

public class DatePicker extends BaseActivity {

    static int year, month, day;
    static Context mContext = null;
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(android.widget.DatePicker view, int years, int monthOfYear, int dayOfMonth) {
            year = years;
            month = monthOfYear;
            day = dayOfMonth;
        }
    };
    public static String showDatePicker(Context mContexts) {
        mContext = mContexts;
        // The picker's month is zero-based, so one is added; untouched fields are all 0, which
        // gives "1-0-0 " with a trailing space.
        String date = month + 1 + "-" + day + "-" + year + " ";
        return date;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(mContext, pickerListener, year, month, day);
    }
}
