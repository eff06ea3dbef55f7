/*
 * Opens an hour-minute picker for the work-hours item, seeded with its current subtitle and an
 * hour derived from the fragment's workTime.
 */
package com.briteren.curato.fragment.scheduling;

import android.view.View;

import com.briteren.curato.dialog.CTimePickerDialog;
import com.briteren.curato.utils.DateTimeUtils;

class StartTimeClickListener implements View.OnClickListener {

    final AttSetDetailRuleFragment fragment;

    StartTimeClickListener(AttSetDetailRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // workTime passes through formatSeconds and trimHourZero before parsing; a non-numeric
        // result throws NumberFormatException.
        int hour = Integer.valueOf(DateTimeUtils.trimHourZero(DateTimeUtils.formatSeconds(fragment.workTime)));
        new CTimePickerDialog().showHourMinuteDialog(fragment.activity, fragment.workHoursItem.getSubTitle(),
                hour, 0);
    }
}
