/*
 * Concrete Gson TypeToken subclass that captures ReportToBean as its generic type, constructed
 * with a NewDailyFragment reference.
 */
package com.briteren.curato.fragment.report;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportToBean;

class DailyReportTypeToken extends TypeToken<ReportToBean> {
    final NewDailyFragment fragment;

    DailyReportTypeToken(NewDailyFragment fragment) {
        this.fragment = fragment;
    }
}
