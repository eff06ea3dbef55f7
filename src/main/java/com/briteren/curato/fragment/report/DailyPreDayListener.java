package com.briteren.curato.fragment.report;

import com.briteren.curato.view.date2.DateHelper;
import com.briteren.curato.view.report.ReportDayTab;

class DailyPreDayListener implements ReportDayTab.OnLeftClickListener {
    final NewDailyFragment fragment;

    DailyPreDayListener(NewDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        // Always sets DateHelper.getToday(); the date currently shown is not consulted.
        String preDate = DateHelper.getToday();
        fragment.setDate(preDate);
    }
}
