/*
 * Applies a month picked in the date dialog to the scheduling screen. The month becomes the
 * current date; then the date headers are rebuilt and the schedule reloaded, in that order.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.dialog.CDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 用于选择时间时的监听器
 */
class SchedulingDateSelectListener implements CDatePickerDialog.OnCDateSelectListener {

    final SchedulingController controller;

    SchedulingDateSelectListener(SchedulingController controller){
        this.controller = controller;
    }

    @Override
    public void onDateSel(int year, String month, String day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            // The day is dropped, so the date is the first day of the month; if parsing fails,
            // nothing changes.
            controller.currentDate = sdf.parse(year + "-" + month);
            controller.buildDateHeaders();
            controller.loadSchedule();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
