/*
 * On swipe refresh, reloads records for the fragment's department and selected date with the last
 * flag set to true.
 */
package com.briteren.curato.fragment.attendance;

import android.support.v4.widget.SwipeRefreshLayout;

class AttendanceViewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final AttendanceViewFragment fragment;

	AttendanceViewRefreshListener(AttendanceViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.presenter.loadRecords(fragment.activity, fragment.departmentId, fragment.selectedDate, true);
	}
}
