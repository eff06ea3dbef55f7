package com.briteren.curato.fragment.report;

import com.briteren.curato.view.date2.DateHelper;
import com.briteren.curato.view.report.ReportDayTab;

class DailyNextDayListener implements ReportDayTab.OnRightClickListener {
    final NewDailyFragment fragment;

    DailyNextDayListener(NewDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick() {
        // Always sets DateHelper.getTodayPadded(); the date currently shown is not consulted.
        String nextDate = DateHelper.getTodayPadded();
        fragment.setDate(nextDate);
    }
}
