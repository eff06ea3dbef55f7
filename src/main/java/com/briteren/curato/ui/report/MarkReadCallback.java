/*
 * Request callback that marks one report as read. ReportModel builds it with a report id and a
 * listener and calls its inherited sendRequest. On success the raw response string goes to the
 * listener without being parsed.
 */
package com.briteren.curato.ui.report;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

@SuppressWarnings("all")
class MarkReadCallback extends BaseCallback {
    final ReportModel model;
    final String reportId;
    final DataCallback listener;

    MarkReadCallback(ReportModel model, Context context, String reportId, DataCallback listener) {
        super(context);
        this.model = model;
        this.reportId = reportId;
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
        if (listener != null) {
            listener.onSuccess(response);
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
        return "https://saas.curato.cn/application.php/Home/Report/readReport";
    }

    @Override
    protected Map<String, String> getParams() {
        // Adds the token and report id to the inherited params map and returns that same map.
        params.put("token", getToken());
        params.put("report_id", reportId);
        return params;
    }
}
