package com.briteren.curato.view;

import com.briteren.curato.dialog.CDatePickerDialog;

class DoubleDateSecondListener implements CDatePickerDialog.OnCDateSelectListener {

    final DoubleDateLinearLayout layout;

    DoubleDateSecondListener(DoubleDateLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDateSel(int year, String month, String day) {
        // The picked date goes only to the second picker; the first is left untouched.
        this.layout.secondPicker.setDate(year, month, day);
    }
}
