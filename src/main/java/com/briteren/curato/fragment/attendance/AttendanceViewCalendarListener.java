/*
 * Passes calendar events on to the attendance view fragment. A selected day sets the selected date
 * and loads that day's records for the current department. A page change only refreshes the month
 * text.
 */
package com.briteren.curato.fragment.attendance;

import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.view_calendar.CalendarSelectListener;

class AttendanceViewCalendarListener implements CalendarSelectListener {

	final AttendanceViewFragment fragment;

	AttendanceViewCalendarListener(AttendanceViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDaySelected(int year, int month, int day) {
		fragment.updateDateText(year, month);
		// This is built from dateTxt after updateDateText, with the day padded to two digits.
		fragment.selectedDate = fragment.dateTxt.getContentText() + "-" + DateTimeUtils.twoDigit(day);
		fragment.presenter.loadRecords(fragment.activity, fragment.departmentId, fragment.selectedDate, false);
	}

	@Override
	public void onPageChanged(int year, int month, int startWeek) {
		fragment.updateDateText(year, month);
	}
}
