/*
 * Handles a left-arrow tap on the daily date tab by setting NewDailyFragment's date through
 * setDate.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.date.DateUtils;
import com.briteren.curato.view.report.ReportDayTab;

class DailyPreDayListener implements ReportDayTab.OnLeftClickListener {
    final NewDailyFragment fragment;

    DailyPreDayListener(NewDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        // Always sets DateUtils.formatToday(); the date currently shown is not consulted.
        String preDate = DateUtils.formatToday();
        // The string goes to the fragment's setDate with no further processing.
        fragment.setDate(preDate);
    }
}
