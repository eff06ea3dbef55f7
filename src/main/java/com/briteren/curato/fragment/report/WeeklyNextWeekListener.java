/*
 * Handles a right tap on the weekly tab by setting NewWeeklyFragment's week range.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.date2.DateHelper;
import com.briteren.curato.view.report.ReportDayTab;

class WeeklyNextWeekListener implements ReportDayTab.OnRightClickListener {
    final NewWeeklyFragment fragment;

    WeeklyNextWeekListener(NewWeeklyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick() {
        // Both dates come from DateHelper.getLastWeekMonday and getLastWeekSunday, applied to the
        // fragment's currentDate, and are passed together to setWeekDates.
        fragment.setWeekDates(DateHelper.getLastWeekMonday(fragment.currentDate), DateHelper.getLastWeekSunday(fragment.currentDate));
    }
}
