/*
 * Subclasses Gson's TypeToken with ReportListBean, so getType gives the target type for parsing
 * the staff report response.
 */
package com.briteren.curato.ui.report.list;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportListBean;

class StaffReportsTypeToken extends TypeToken<ReportListBean> {

    final ReportListModel.StaffReportsCallback owner;

    StaffReportsTypeToken(ReportListModel.StaffReportsCallback owner) {
        this.owner = owner;
    }
}
