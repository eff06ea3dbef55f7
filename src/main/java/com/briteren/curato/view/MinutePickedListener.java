/*
 * Bound to one TextView when the picker is opened, and copies the dialog's confirmed value into
 * it.
 */
package com.briteren.curato.view;

import android.widget.TextView;

import com.briteren.curato.dialog.CTimePickerDialog;

/**
 * Writes the minutes picked in the dialog back into the time text it was opened for.
 */
class MinutePickedListener implements CTimePickerDialog.OnEnsureListener {
    final TimeSlotSelView view;
    final TextView textView;

    MinutePickedListener(TimeSlotSelView view, TextView textView) {
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void onEnSure(String currVal) {
        // The dialog's string is shown as given, with no reformatting.
        textView.setText(currVal);
    }
}
