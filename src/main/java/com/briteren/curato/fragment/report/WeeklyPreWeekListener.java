/*
 * Handles a left tap on the weekly tab by setting NewWeeklyFragment's week range.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.date2.DateHelper;
import com.briteren.curato.view.report.ReportDayTab;

class WeeklyPreWeekListener implements ReportDayTab.OnLeftClickListener {
    final NewWeeklyFragment fragment;

    WeeklyPreWeekListener(NewWeeklyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        // Passes the Monday and Sunday that DateHelper computes from the fragment's currentDate to
        // setWeekDates.
        fragment.setWeekDates(DateHelper.getWeekMonday(fragment.currentDate), DateHelper.getWeekSunday(fragment.currentDate));
    }
}
