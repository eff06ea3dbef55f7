/*
 * Shows a date picked in CDatePickerDialog in the ArrowLinearLayout and reports it to the layout's
 * updateListener, which is called without a null check.
 */
package com.briteren.curato.view;

import com.briteren.curato.dialog.CDatePickerDialog;

class ArrowDateSelectListener implements CDatePickerDialog.OnCDateSelectListener {

    final ArrowLinearLayout layout;
    ArrowDateSelectListener(ArrowLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDateSel(int year, String month, String day) {
        final String date = year + "-" + month + "-" + day;
        String withoutY = month + "-" + day;
        // With withoutYear set, only month-day is displayed, yet the full year-month-day string is
        // reported.
        if (this.layout.withoutYear) {
            layout.setContentTxt(withoutY);
            this.layout.updateListener.onTxtUpdate(date);
        } else {
            this.layout.setContentTxt(date);
            this.layout.updateListener.onTxtUpdate(this.layout.getContentText());
        }
    }
}
