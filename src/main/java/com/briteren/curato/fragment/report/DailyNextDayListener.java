/*
 * Handles a right-arrow tap on the daily date tab by setting NewDailyFragment's date through
 * setDate.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.date.DateUtils;
import com.briteren.curato.view.report.ReportDayTab;

class DailyNextDayListener implements ReportDayTab.OnRightClickListener {
    final NewDailyFragment fragment;

    DailyNextDayListener(NewDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick() {
        // Always sets DateUtils.formatToday(); the date currently shown is not consulted.
        String nextDate = DateUtils.formatToday();
        // setDate is handed the formatted string as is; no date arithmetic happens here.
        fragment.setDate(nextDate);
    }
}
