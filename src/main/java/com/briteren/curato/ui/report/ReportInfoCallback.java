/*
 * Request callback that fetches one report's info. ReportModel builds it with the report id and
 * calls sendRequest. On success the result of getInfoObject(response) is turned by Gson into a
 * ReportInfoBean and passed to the listener. On failure the listener gets null.
 */
package com.briteren.curato.ui.report;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

@SuppressWarnings("all")
class ReportInfoCallback extends BaseCallback {
    final ReportModel model;
    final String reportId;
    final DataCallback listener;

    ReportInfoCallback(ReportModel model, Context context, String reportId, DataCallback listener) {
        super(context);
        this.model = model;
        this.reportId = reportId;
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
        Gson gson = new Gson();
        // This subclass carries the ReportInfoBean type that Gson needs.
        TypeToken<ReportListBean.ReportInfoBean> token = new ReportInfoTypeToken(this);
        ReportListBean.ReportInfoBean info = gson.fromJson(getInfoObject(response), token.getType());
        // With a null listener the parsed info is simply dropped.
        if (listener != null) {
            listener.onSuccess(info);
        }
    }

    @Override
    protected void onFailure(String response) {
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://saas.curato.cn/application.php/Home/Report/getReportInfo";
    }

    @Override
    protected Map<String, String> getParams() {
        // Adds the token and the report id to the inherited params map and returns that map.
        params.put("token", getToken());
        params.put("report_id", reportId);
        return params;
    }
}
