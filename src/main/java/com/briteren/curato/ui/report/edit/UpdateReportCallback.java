/*
 * Sends changes to an existing report, chosen by reportId, to the updateReport endpoint and passes
 * the raw response string to a DataCallback. Pictures are optional. ReportEditModel creates one
 * instance for each update and starts it with sendRequest. The constructor captures every value,
 * and the overrides supply the address, the form fields and the file parts.
 */
package com.briteren.curato.ui.report.edit;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UpdateReportCallback extends BaseCallback {
    final ReportEditModel model;
    final DataCallback callback;
    final List files;
    final String reportId;
    final String type;
    final String reportDate;
    final String content;
    final String workPlan;

    UpdateReportCallback(
            ReportEditModel model,
            Context context,
            String reportId,
            String type,
            String reportDate,
            String content,
            String workPlan,
            List files,
            DataCallback callback) {

        super(context);

        this.model = model;
        this.reportId = reportId;
        this.type = type;
        this.reportDate = reportDate;
        this.content = content;
        this.workPlan = workPlan;
        this.files = files;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://api.worklog.example/application.php/Home/Report/updateReport";
    }

    @Override
    protected Map<String, String> getParams() {
        // There is no end date here. report_id selects the record, and the values go into the
        // inherited params map.
        params.put("token", getToken());
        params.put("report_id", reportId);
        params.put("type", type);
        params.put("report_date", reportDate);
        params.put("content", content);
        params.put("work_plan", workPlan);
        return params;
    }

    @Override
    protected Map<String, File> getFiles() {
        //有可能没有图片
        if (files == null || files.isEmpty()) {
            // Returns null rather than an empty map when there is nothing to attach.
            return null;
        }

        // This local map shadows the files field, so the list below must be read through
        // this.files. Keys follow list order, so two pictures give file0 and file1.
        Map<String, File> files = new LinkedHashMap<>();
        for (int i = 0; i < this.files.size(); i++) {
            File file = (File) this.files.get(i);
            files.put("file" + i, file);
        }
        return files;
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
            callback.onFailure(null);
        }
    }
}
