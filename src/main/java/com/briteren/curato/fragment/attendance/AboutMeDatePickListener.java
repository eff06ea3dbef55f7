/*
 * Moves the schedule calendar to the first day of the month picked in the date dialog.
 */
package com.briteren.curato.fragment.attendance;

import com.briteren.curato.dialog.CDatePickerDialog;

class AboutMeDatePickListener implements CDatePickerDialog.OnCDateSelectListener {

	final AboutMeAttendanceFragment fragment;

	AboutMeDatePickListener(AboutMeAttendanceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSel(int year, String month, String str_three_data) {
		// Subtracts one from the picked month string, so "03" becomes 2 for jumpToDate.
		int formatMonth = Integer.parseInt(month) - 1;
		fragment.scheduleLayout.jumpToDate(year, formatMonth, 1);
	}
}
