/*
 * Moves the view fragment's schedule calendar to day 1 of the month picked in the date dialog.
 */
package com.briteren.curato.fragment.attendance;

import com.briteren.curato.dialog.CDatePickerDialog;

class AttendanceViewDatePickListener implements CDatePickerDialog.OnCDateSelectListener {

	final AttendanceViewFragment fragment;

	AttendanceViewDatePickListener(AttendanceViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSel(int year, String month, String str_three_data) {
		// The picked month string is lowered by one, so "11" becomes 10 for jumpToDate.
		int formatMonth = Integer.parseInt(month) - 1;
		fragment.scheduleLayout.jumpToDate(year, formatMonth, 1);
	}
}
