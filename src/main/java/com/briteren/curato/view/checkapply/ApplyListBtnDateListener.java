/*
 * Callback that ApplyListBtn hands to the date-and-time picker: it copies the picked values into
 * that row's fields, turning the picker's 0-based month into a 1-based one, and redraws the row's
 * text.
 */
package com.briteren.curato.view.checkapply;

import com.briteren.curato.dialog.CDateAndTimePickerDialog;

class ApplyListBtnDateListener implements CDateAndTimePickerDialog.OnDateAndTimeSelectListener {

	final ApplyListBtn owner;

    ApplyListBtnDateListener(ApplyListBtn btn) {
		this.owner = btn;
	}

	@Override
	public void onSelect(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
		owner.year = year;
		owner.month = monthOfYear + 1;
		owner.day = dayOfMonth;
		owner.hour = hour;
		owner.minute = minute;
		owner.updateDateText();
	}
}
