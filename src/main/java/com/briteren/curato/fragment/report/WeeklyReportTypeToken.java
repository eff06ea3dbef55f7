/*
 * Concrete Gson TypeToken subclass that captures ReportToBean as its generic type, constructed
 * with a NewWeeklyFragment reference.
 */
package com.briteren.curato.fragment.report;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportToBean;

class WeeklyReportTypeToken extends TypeToken<ReportToBean> {
    final NewWeeklyFragment fragment;

    WeeklyReportTypeToken(NewWeeklyFragment fragment) {
        this.fragment = fragment;
    }
}
