/*
 * Subclasses Gson's TypeToken with ReportListBean, so getType gives the target type for parsing
 * the sub report list response.
 */
package com.briteren.curato.ui.report.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportListBean;

class SubReportListTypeToken extends TypeToken<ReportListBean> {

    final ReportListModel.SubReportListCallback owner;

    SubReportListTypeToken(ReportListModel.SubReportListCallback owner) {
        this.owner = owner;
    }
}
