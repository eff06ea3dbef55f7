/*
 * Gets the picked date through callback a. The date is stored as curDate and formatted once, and
 * that text is both shown and passed to loadAttendance. The date type sent depends on isDayMode:
 * DATE_TYPE for a day, MONTH_TYPE for a month.
 */
package com.briteren.curato.controller.home;

import java.util.Date;

/**
 * The picked day (or month) becomes the shown date, and its attendance is loaded for the current
 * department; the type selection goes back to the first entry, as after a mode switch.
 */
class AttendancePickerSelectListener implements com.bigkoo.pickerview.k.a {

    final AttendanceController controller;

    AttendancePickerSelectListener(AttendanceController controller) {
        this.controller = controller;
    }

    @Override
    public void a(Date date) {
        controller.curDate = date;
        String dateText = controller.formatDate(date);
        controller.tvDate.setText(dateText);
        // typeAdapter is null until the type selector is built, so the reset is skipped then, but
        // the attendance load still runs.
        if (controller.typeAdapter != null) {
            controller.selectedIndex = 0;
            controller.tvChoose.setText(controller.typeNames[controller.selectedIndex]);
            controller.typeAdapter.setSelectedIndex(controller.selectedIndex);
        }
        controller.loadAttendance(controller.departmentId,
                controller.isDayMode ? AttendanceController.DATE_TYPE : AttendanceController.MONTH_TYPE, dateText);
    }
}
