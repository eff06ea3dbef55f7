/*
 * Requests the report-to data from the getReportTo endpoint, sending only the session token, and
 * passes the raw response string to its DataCallback unchanged. ReportEditModel creates a new
 * instance for each load and starts it with the inherited sendRequest.
 */
package com.briteren.curato.ui.report.edit;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class GetReportToCallback extends BaseCallback {
    final ReportEditModel model;
    final DataCallback callback;

    GetReportToCallback(ReportEditModel model, Context context, DataCallback callback) {
        super(context);
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://api.worklog.example/application.php/Home/Report/getReportTo";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    protected void onFailure(String message) {
        if (callback != null) {
            // The failure text is dropped, and the listener gets null instead.
            callback.onFailure(null);
        }
    }
}
