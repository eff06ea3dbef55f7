/*
 * Dismiss listener for the about-me attendance fragment; onDismiss is empty, so closing the dialog
 * changes nothing.
 */
package com.briteren.curato.fragment.attendance;

import android.content.DialogInterface;

class AboutMeDismissListener implements DialogInterface.OnDismissListener {

	final AboutMeAttendanceFragment fragment;

	AboutMeDismissListener(AboutMeAttendanceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
	}
}
