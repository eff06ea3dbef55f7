/*
 * Applies a month picked in the date dialog: the controller shows that month, and the schedule
 * calendar jumps to the first day of it with the month reduced by one.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.dialog.CDatePickerDialog;

class DateDialogSelectListener implements CDatePickerDialog.OnCDateSelectListener {

    final DateController controller;

    DateDialogSelectListener(DateController controller) {
        this.controller = controller;
    }

    @Override
    public void onDateSel(int year, String month, String day) {
        controller.showMonth(year, Integer.parseInt(month));
        controller.scheduleLayout.jumpToDate(year, Integer.parseInt(month)-1, 1);
    }
}
