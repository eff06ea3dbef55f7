/*
 * Receives the date picked for the announcement's start and writes it back into
 * CreateAndEditAnnouncementFragment's package-visible state.
 */
package com.briteren.curato.fragment.announcement;

import com.briteren.curato.dialog.CDatePickerDialog;

class BeginDateSelectListener implements CDatePickerDialog.OnCDateSelectListener {
    final CreateAndEditAnnouncementFragment fragment;
    BeginDateSelectListener(CreateAndEditAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSel(int year, String month, String day) {
        fragment.beginDateView.setText(month + "-" + day);
        fragment.beginYear = year;
        // Must come after both assignments, because updateBeginDate rebuilds beginDate from
        // beginYear and the view's text.
        fragment.updateBeginDate();
    }
}
