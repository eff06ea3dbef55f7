/*
 * Takes the date picked in the date-picker dialog and shows it in the end-date view as year-month.
 * It then stores the numeric year and asks the fragment to recompute its end date.
 */
package com.briteren.curato.fragment.announcement;

import com.briteren.curato.dialog.CDatePickerDialog;

class DateSelectListener implements CDatePickerDialog.OnCDateSelectListener {

    final CreateAndEditAnnouncementFragment fragment;

    DateSelectListener(CreateAndEditAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSel(int selYear, String year, String month) {
        fragment.endDateView.setText(year + "-" + month);
        fragment.endYear = selYear;
        fragment.updateEndDate();
    }
}
