/*
 * Enables the view fragment's refresh layout while the schedule reports open, and disables it
 * otherwise.
 */
package com.briteren.curato.fragment.attendance;

import com.briteren.curato.view_calendar.schedule.ScheduleLayout;

class AttendanceViewScheduleListener implements ScheduleLayout.ScheduleExpandListener {

	final AttendanceViewFragment fragment;

	AttendanceViewScheduleListener(AttendanceViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onExpandStateChanged(boolean open) {
		fragment.refreshLayout.setEnabled(open);
	}
}
