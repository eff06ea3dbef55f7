package com.briteren.curato.view;

import com.briteren.curato.dialog.CDatePickerDialog;

class DoubleDateFirstListener implements CDatePickerDialog.OnCDateSelectListener {

    final DoubleDateLinearLayout layout;

    DoubleDateFirstListener(DoubleDateLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDateSel(int year, String month, String day) {
        // The picked date goes only to the first picker; the second is left untouched.
        this.layout.firstPicker.setDate(year, month, day);
    }
}
