/*
 * Shows the picked year and month in the summary fragment's date layout, joined by a hyphen. It
 * then loads that month's attendance for the fragment's user.
 */
package com.briteren.curato.fragment.attendance;

import com.briteren.curato.dialog.CDatePickerDialog;

class PerAttSummaryDatePickListener implements CDatePickerDialog.OnCDateSelectListener {

	final PerAttSummaryFragment fragment;

	PerAttSummaryDatePickListener(PerAttSummaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSel(int year, String month, String str_three_data) {
		fragment.dateLayout.setContentTxt(year + "-" + month);
		// The month value sent is read back from the layout text just set.
		fragment.presenter.loadMonthlyAttendance(fragment.activity, fragment.userId, fragment.dateLayout.getContentText(), false);
	}
}
