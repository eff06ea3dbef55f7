/*
 * Opens an hour-minute picker for the last clock-out item, seeded with its current subtitle and an
 * hour parsed from the fragment's recordLimit.
 */
package com.briteren.curato.fragment.scheduling;

import android.view.View;

import com.briteren.curato.dialog.CTimePickerDialog;
import com.briteren.curato.utils.DateTimeUtils;

class EndTimeClickListener implements View.OnClickListener {

    final  AttSetDetailRuleFragment fragment;

    EndTimeClickListener(AttSetDetailRuleFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Integer.valueOf throws NumberFormatException unless trimHourZero returns a plain integer
        // string.
        int hour = Integer.valueOf(DateTimeUtils.trimHourZero(fragment.recordLimit));
        new CTimePickerDialog().showHourMinuteDialog(fragment.activity, fragment.lastClockItem.getSubTitle(),
                hour, 0);
    }
}
