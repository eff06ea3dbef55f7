/*
 * Refresh listener that loads records for the department and selected date with the last flag
 * false, unlike the refresh listener's true.
 */
package com.briteren.curato.fragment.attendance;

import android.support.v4.widget.SwipeRefreshLayout;

class AttendanceViewReloadListener implements SwipeRefreshLayout.OnRefreshListener {

	final AttendanceViewFragment fragment;

	AttendanceViewReloadListener(AttendanceViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.presenter.loadRecords(fragment.activity, fragment.departmentId, fragment.selectedDate, false);
	}
}
