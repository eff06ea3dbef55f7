/*
 * Builds two time-entry dialogs. The first is a number picker over evenly spaced values, each
 * shown with a suffix, whose confirmed label goes to an OnEnsureListener. The second is a 24-hour
 * TimePickerDialog seeded from an "HH:mm" TextView and writing the picked time back to it. getTime
 * parses the view's text, showHourMinDialog shows the platform dialog, and getTimeFormat pads the
 * result to two digits.
 */
package com.briteren.curato.dialog;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;
import com.shawnlin.numberpicker.NumberPicker;

public class CTimePickerDialog{
    public void showMinuteDialog(Context context, int min, int max, int interval, String currVal, String suffix, final OnEnsureListener ensureListener){
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_time_dialog, null);
        NumberPicker numberPicker = (NumberPicker) rootView.findViewById(R.id.numberPicker);

        // interval must be nonzero, or this divides by zero. For example, min 5, max 30 and
        // interval 5 give (30-5)/5+1 = 6 values: 5, 10, 15, 20, 25, 30.
        int  num = (max - min) / interval + 1;
        // Stays at index 0, the min value, when no generated label equals currVal.
        int selectIdx = 0;

        final String[] values = new String[num];
        for (int i = 0; i < num; i++) {
            // Labels are built by plain string concatenation, so currVal must carry the same
            // suffix to match; with suffix "min", 15 becomes "15min".
            values[i] = min + suffix;
            if((min + suffix).equals(currVal)){
                selectIdx = i;
            }
            min += interval;
        }
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setDisplayedValues(values);
        numberPicker.setValue(selectIdx);
        // currValue is an instance field, so it is seeded here before any change event, letting a
        // confirm with no scrolling still report the starting label.
        currValue = values[selectIdx];

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // newVal is the new index into values.
                currValue = values[newVal];
            }
        });

        new AlertDialog.Builder(context)
                .setView(rootView)
                .setNegativeButton(AppUtils2.getString(R.string.common_cancel), null)
                .setPositiveButton(AppUtils2.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (ensureListener != null) {
                            ensureListener.onEnSure(currValue);
                        }
                    }
                }).show();
    }

    /**
     * Holds the most recently chosen label of the minute dialog; it is shared by every dialog this
     * object shows.
     */
    String currValue;
    public interface OnEnsureListener{
        void onEnSure(String currVal);
    }

    /**
     * Uses the TextView's current "HH:mm" text as the starting time, or the given defaults when
     * the text is empty.
     */
    public void showHourMinuteDialog(Context context, TextView textView, int defaultHour, int defaultMin){
        int[] time = getTime(textView, defaultHour, defaultMin);
        showHourMinDialog(context, textView, time[0], time[1], null);
    }

    public void showHourMinuteDialog(Context context, TextView textView, int defaultHour, int defaultMin, OnGetResultListener listener){
        int[] time = getTime(textView, defaultHour, defaultMin);
        showHourMinDialog(context, textView, time[0], time[1], listener);
    }

    /**
     * Expects text like "08:30": a non-empty part on each side of a colon, or split and substring
     * throw. A leading zero is stripped once before parsing, so "08" becomes 8 and "00" becomes
     * "0", which parses as 0.
     */
    private int[] getTime(TextView textView, int defaultHour, int defaultMin) {
        int[] result = new int[2];
        String text = textView.getText().toString();
        if(TextUtils.isEmpty(text)){
            result[0] = defaultHour;
            result[1] = defaultMin;
        } else {
            String[] split = text.split(":");
            boolean startWithZero = "0".equals(split[0].substring(0, 1));
            if(startWithZero){
                result[0] = Integer.parseInt(split[0].replaceFirst("0", ""));
            } else {
                result[0] = Integer.parseInt(split[0]);
            }
            startWithZero = "0".equals(split[1].substring(0, 1));
            if(startWithZero){
                result[1] = Integer.parseInt(split[1].replaceFirst("0", ""));
            } else {
                result[1] = Integer.parseInt(split[1]);
            }
        }
        return result;
    }

    private void showHourMinDialog(Context context, final TextView textView, final int defaultHour, final int defaultMin, final OnGetResultListener listener){
        // The final true argument puts the picker in 24-hour mode, so hourOfDay runs 0 to 23.
        TimePickerDialog dialog = new TimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                String hour = getTimeFormat(hourOfDay);
                String minute = getTimeFormat(minuteOfHour);
                // The view is updated before the listener runs, and both get the zero-padded
                // strings.
                textView.setText(hour + ":" + minute);
                if(listener != null){
                    listener.onGetResult(hour, minute);
                }
            }
        }, defaultHour, defaultMin, true);
        dialog.show();
        // getButton only returns the buttons once the dialog is showing, so the labels are
        // replaced after show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(AppUtils2.getString(R.string.common_confirm));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(AppUtils2.getString(R.string.common_cancel));
    }

    /**
     * Pads single digits: 7 becomes "07", while 12 stays "12".
     */
    final String getTimeFormat(int t){
        return t < 10 ? "0" + t : String.valueOf(t);
    }

    public interface OnGetResultListener{
        void onGetResult(String hour, String minute);
    }
}
