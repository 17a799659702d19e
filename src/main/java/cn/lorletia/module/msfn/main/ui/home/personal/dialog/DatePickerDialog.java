/*
 * Wraps the platform date picker in a support DialogFragment. onCreateDialog reads the start date
 * from the arguments, and each date the user sets goes to the DatePickerListener given through
 * setDatePickerListener.
 */
package cn.lorletia.module.msfn.main.ui.home.personal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

/**
 * 日期选择，参数 year、month（1-12）、day 为初始日期
 */
public class DatePickerDialog extends DialogFragment {

    private DatePickerListener datePickerListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown, and a missing key reads as 0.
        Bundle bundle = getArguments();
        int year = bundle.getInt("year");
        int month = bundle.getInt("month");
        int day = bundle.getInt("day");
        // The platform picker counts months from 0.
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (datePickerListener != null) {
                    // The month goes back to 1-12, e.g. March comes from the picker as 2 and is
                    // passed on as 3. With no listener set, the choice is dropped.
                    datePickerListener.onDataPicker(year, month + 1, dayOfMonth);
                }
            }
        }, year, month - 1, day);
    }

    public void setDatePickerListener(DatePickerListener datePickerListener) {
        this.datePickerListener = datePickerListener;
    }

    public interface DatePickerListener {
        void onDataPicker(int year, int month, int day);
    }
}
