/*
 * Dismiss listener for the attendance record fragment; its onDismiss is empty, so a closed dialog
 * changes nothing.
 */
package com.briteren.curato.fragment.attendance;

import android.content.DialogInterface;

class AttendanceRecordDismissListener implements DialogInterface.OnDismissListener {

	final AttendanceRecordFragment fragment;

	AttendanceRecordDismissListener(AttendanceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
	}
}
