/*
 * Passes calendar events on to the about-me attendance fragment. Selecting a day updates the shown
 * month, rebuilds the fragment's current date and loads attendance for that day. Changing the page
 * only updates the month text.
 */
package com.briteren.curato.fragment.attendance;

import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.view_calendar.CalendarSelectListener;

class AboutMeCalendarListener implements CalendarSelectListener {

	final AboutMeAttendanceFragment fragment;

	AboutMeCalendarListener(AboutMeAttendanceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDaySelected(int year, int month, int day) {
		fragment.setDateText(year, month);

		// This is built from the date layout text after setDateText runs, with the day added as
		// two digits.
		fragment.currentDate = fragment.dateLayout.getContentText() + "-" + DateTimeUtils.twoDigit(day);
		fragment.presenter.loadDailyAttendance(fragment.activity, fragment.currentDate, false);
	}

	@Override
	public void onPageChanged(int year, int month, int startWeek) {
		fragment.setDateText(year, month);
	}
}
