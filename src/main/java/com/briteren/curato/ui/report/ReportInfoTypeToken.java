/*
 * Gson type token for ReportInfoBean; the subclass fixes the generic type that Gson reads at
 * runtime.
 */
package com.briteren.curato.ui.report;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportListBean;

@SuppressWarnings("all")
class ReportInfoTypeToken extends TypeToken<ReportListBean.ReportInfoBean> {
    final ReportInfoCallback callback;

    ReportInfoTypeToken(ReportInfoCallback callback) {
        this.callback = callback;
    }
}
