package com.briteren.curato.view;

import com.briteren.curato.dialog.CDatePickerDialog;

class DoubleDateSecondListener implements CDatePickerDialog.OnCDateSelectListener {

    final DoubleDateLinearLayout layout;

    DoubleDateSecondListener(DoubleDateLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDateSel(int year, String month, String day) {
        // The picked date goes only to the end-date listener; the begin date is left untouched.
        this.layout.endTimeListener.onUpdateEndTime(year, month, day);
    }
}
