/*
 * Applies a date picked in the dialog to the attendance record fragment, then requests records
 * again.
 */
package com.briteren.curato.fragment.attendance;

import com.briteren.curato.dialog.CDatePickerDialog;

class AttendanceRecordDatePickListener implements CDatePickerDialog.OnCDateSelectListener {

	final AttendanceRecordFragment fragment;

	AttendanceRecordDatePickListener(AttendanceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSel(int year, String month, String str_three_data) {
		// The month string drops by one, so "07" is passed as 6; the third string is passed
		// unchanged.
		fragment.setDateText(year, Integer.parseInt(month) - 1, str_three_data);
		fragment.requestRecords();
	}
}
