/*
 * On swipe refresh, sets the record fragment's needRefresh flag before asking the shift presenter
 * to reload rules.
 */
package com.briteren.curato.fragment.attendance;

import android.support.v4.widget.SwipeRefreshLayout;

class AttendanceRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final AttendanceRecordFragment fragment;

	AttendanceRecordRefreshListener(AttendanceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.needRefresh = true;
		fragment.shiftPresenter.loadRules(fragment.activity);
	}
}
