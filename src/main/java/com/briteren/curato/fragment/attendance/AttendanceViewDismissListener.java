/*
 * Dismiss listener for the attendance view fragment; onDismiss is empty, so a closed dialog
 * changes nothing.
 */
package com.briteren.curato.fragment.attendance;

import android.content.DialogInterface;

class AttendanceViewDismissListener implements DialogInterface.OnDismissListener {

	final AttendanceViewFragment fragment;

	AttendanceViewDismissListener(AttendanceViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
	}
}
