// Stand-in for the AOSP datetimepicker DatePickerDialog: a DialogFragment that shows Android's own DatePickerDialog.
package com.android.datetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private OnDateSetListener mCallBack;

    /** month counts from 0, as in Calendar. */
    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mCallBack = callBack;
        Bundle args = new Bundle();
        args.putInt(YEAR, year);
        args.putInt(MONTH, monthOfYear);
        args.putInt(DAY, dayOfMonth);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Unlike the library, which draws its own day and year views, this stub shows Android's
        // platform DatePickerDialog. That is why the test can cast the latest dialog to it and use
        // updateDate and its positive button.
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (mCallBack != null) {
                    mCallBack.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
                }
            }
        }, args.getInt(YEAR), args.getInt(MONTH), args.getInt(DAY));
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }
}
