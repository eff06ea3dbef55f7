/*
 * Turns each report edit request into a new single-use BaseCallback subclass and starts it at once
 * with sendRequest. No state is kept between calls, so overlapping requests each carry their own
 * parameters and callback.
 */
package com.briteren.curato.ui.report.edit;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.List;

public class ReportEditModel {

    public void addReport(Context context, String type, String date, String sDate, String eDate, String content, String workPlan, List<File> pictures, DataCallback<String> callback) {
        new AddReportCallback(this, context, type, date, sDate, eDate, content, workPlan, pictures, callback).sendRequest();
    }

    public void getReportTo(Context context, DataCallback<String> callback) {
        new GetReportToCallback(this, context, callback).sendRequest();
    }

    /**
     * Unlike addReport, the update takes a report id and a single date with no end date. It may be
     * given no pictures.
     */
    public void updateReport(Context context, String reportId, String type, String date, String content, String workPlan, List<File> pictures, DataCallback<String> callback) {
        new UpdateReportCallback(this, context, reportId, type, date, content, workPlan, pictures, callback).sendRequest();
    }


}
