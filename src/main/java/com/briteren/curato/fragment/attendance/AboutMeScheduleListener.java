/*
 * Enables the fragment's refresh layout while the schedule reports itself open, and disables it
 * when the schedule is not open.
 */
package com.briteren.curato.fragment.attendance;

import com.briteren.curato.view_calendar.schedule.ScheduleLayout;

class AboutMeScheduleListener implements ScheduleLayout.ScheduleExpandListener {

	final AboutMeAttendanceFragment fragment;

	AboutMeScheduleListener(AboutMeAttendanceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onExpandStateChanged(boolean open) {
		fragment.refreshLayout.setEnabled(open);
	}
}
