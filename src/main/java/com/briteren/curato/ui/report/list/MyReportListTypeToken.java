/*
 * Subclasses Gson's TypeToken with ReportListBean, so getType yields the target type for parsing
 * the own-report list.
 */
package com.briteren.curato.ui.report.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportListBean;

class MyReportListTypeToken extends TypeToken<ReportListBean> {

    final ReportListModel.MyReportListCallback owner;

    MyReportListTypeToken(ReportListModel.MyReportListCallback owner) {
        this.owner = owner;
    }
}
