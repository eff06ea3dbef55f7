/*
 * Sends a new report and its picture files to the addReport endpoint and passes the raw response
 * string to a DataCallback. ReportEditModel creates one instance for each submission and starts it
 * with the inherited sendRequest. The constructor captures every request value, so each instance
 * describes exactly one submission. The overrides supply the address, the form fields and the file
 * parts, and the two result hooks pass the outcome on.
 */
package com.briteren.curato.ui.report.edit;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AddReportCallback extends BaseCallback {
    final ReportEditModel model;
    final DataCallback callback;
    final String type;
    final String date;
    final String sDate;
    final String eDate;
    final String content;
    final String workPlan;
    final List pictures;

    AddReportCallback(
            ReportEditModel model,
            Context context,
            String type,
            String date,
            String sDate,
            String eDate,
            String content,
            String workPlan,
            List pictures,
            DataCallback callback) {

        super(context);

        this.model = model;
        this.type = type;
        this.date = date;
        this.sDate = sDate;
        this.eDate = eDate;
        this.content = content;
        this.workPlan = workPlan;
        this.pictures = pictures;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://api.worklog.example/application.php/Home/Report/addReport";
    }

    @Override
    protected Map<String, String> getParams() {
        // The token comes from the inherited getToken, and each put writes into the inherited
        // params map, so an earlier entry with the same key is replaced.
        params.put("token", getToken());
        params.put("type", type);
        params.put("user_id", date);
        params.put("report_date", sDate);
        params.put("report_end_date", eDate);
        params.put("content", content);
        params.put("work_plan", workPlan);
        return params;
    }

    @Override
    protected Map<String, File> getFiles() {
        // LinkedHashMap keeps insertion order, so parts are keyed in list order: three pictures
        // give file0, file1 and file2. The list must not be null, and an empty list gives an empty
        // map.
        Map<String, File> files = new LinkedHashMap<>();
        int size = pictures.size();
        for (int i = 0; i < size; i++) {
            // The list is raw, so each element is cast here, and an element that is not a File
            // throws ClassCastException.
            File file = (File) pictures.get(i);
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
            // The message string is not forwarded: the listener receives a null ErrorBean whatever
            // the failure.
            callback.onFailure(null);
        }
    }
}
