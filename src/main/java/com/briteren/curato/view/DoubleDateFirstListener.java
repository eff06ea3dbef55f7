package com.briteren.curato.view;

import com.briteren.curato.dialog.CDatePickerDialog;

class DoubleDateFirstListener implements CDatePickerDialog.OnCDateSelectListener {

    final DoubleDateLinearLayout layout;

    DoubleDateFirstListener(DoubleDateLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDateSel(int year, String month, String day) {
        // The picked date goes only to the begin-date listener; the end date is left untouched.
        this.layout.beginTimeListener.onUpdateBeginTime(year, month, day);
    }
}
