/*
 * Turns a date text into the year, month and day that a platform DatePickerDialog opens on, and
 * reports the picked date back through OnCDateSelectListener. The constructor does all the parsing
 * and falls back on today field by field, so mYear, mMonth and mDay are always set. After that,
 * showDatePickDlg can be called any number of times; each call builds and shows a new dialog.
 */
package com.briteren.curato.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date picker seeded from a date text such as "2018-03-05", "2018-03" or "03-05" (the year then is
 * this year); text it can't read starts on today. With showDay false only year and month are
 * picked. On confirm the listener gets the year and the 1-based month and the day as two-digit
 * strings, e.g. 2018, "03", "05".
 */
public class CDatePickerDialog {

    /**
     * mMonth stays 0-based throughout. Only the listener sees 1-based months.
     */
    private int mYear, mMonth, mDay;
    private final boolean showDay;

    public CDatePickerDialog(String date, boolean showDay) {
        this.showDay = showDay;
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        // 0-based, as DatePicker takes it
        mMonth = today.get(Calendar.MONTH);
        mDay = today.get(Calendar.DAY_OF_MONTH);
        // A null text keeps today in all three fields.
        if (date == null) {
            return;
        }
        List<Integer> numbers = new ArrayList<>();
        // Only the first three digit groups are read, and any separators are skipped, so
        // "2018/3/5" reads the same as "2018-03-05".
        Matcher matcher = Pattern.compile("\\d+").matcher(date);
        while (matcher.find() && numbers.size() < 3) {
            numbers.add(Integer.parseInt(matcher.group()));
        }
        // A leading group of more than two digits is the year.
        if (!numbers.isEmpty() && numbers.get(0) > 99) {
            mYear = numbers.remove(0);
            // Without a day the month opens on its first day.
            mDay = 1;
        }
        // From here numbers starts at the month. "2018-03-05" leaves [3, 5], giving mMonth 2 and
        // mDay 5. "2018-03" leaves [3], so the day stays 1. A month outside 1..12 keeps the
        // current month and the day already chosen.
        if (!numbers.isEmpty() && numbers.get(0) >= 1 && numbers.get(0) <= 12) {
            mMonth = numbers.get(0) - 1;
            if (numbers.size() > 1 && numbers.get(1) >= 1 && numbers.get(1) <= 31) {
                mDay = numbers.get(1);
            }
        }
    }

    public void showDatePickDlg(Context context, OnCDateSelectListener listener) {
        showDatePickDlg(context, listener, null);
    }

    public void showDatePickDlg(Context context, final OnCDateSelectListener listener,
                                DialogInterface.OnDismissListener dismissListener) {
        DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // The picker's month is 0-based, hence the +1, e.g. 2 becomes "03".
                    listener.onDateSel(year, format(month + 1), format(dayOfMonth));
                }
            }
        }, mYear, mMonth, mDay);
        if (!showDay) {
            // Hides the calendar beside the spinners, so only the year and month columns remain
            // once the day column is gone.
            dialog.getDatePicker().setCalendarViewShown(false);
            // The spinner picker's day column has the framework id "day".
            View dayView = dialog.getDatePicker().findViewById(
                    Resources.getSystem().getIdentifier("day", "id", "android"));
            // If no view with that id is found, the day column simply stays visible.
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
        // The two-argument overload passes null here, which leaves no dismiss listener set.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        // The buttons exist only once the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(AppUtils2.getString(R.string.common_confirm));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(AppUtils2.getString(R.string.common_cancel));
    }

    /**
     * Pads to two digits, for example 7 becomes "07".
     */
    private String format(int t) {
        return t < 10 ? "0" + t : String.valueOf(t);
    }

    public interface OnCDateSelectListener {
        void onDateSel(int year, String month, String day);
    }
}
