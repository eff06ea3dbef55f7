/*
 * Saves a department's schedule by sending ids and credentials as parameters and the roster text
 * as an uploaded file. SchedulingModel.setDepartmentSchedule builds one instance per call.
 * getParams supplies the department id, schedule id, token and company id. getFiles writes the
 * roster text to a file in the app cache directory. The parsed SimpleResult then goes to the
 * caller's DataCallback.
 */
package com.briteren.curato.ui.scheduling;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.scheduling.SimpleResult;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

class SetDepartmentScheduleCallback extends BaseCallback {
    final String departmentId;
    final String scheduleId;
    final DataCallback<SimpleResult> callback;
    final SchedulingModel model;
    final String rosterContent;

    SetDepartmentScheduleCallback(SchedulingModel model, Context context,
                                  String departmentId, String scheduleId,
                                  String rosterContent, DataCallback<SimpleResult> callback) {
        super(context);
        this.model = model;
        this.departmentId = departmentId;
        this.scheduleId = scheduleId;
        this.rosterContent = rosterContent;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("department_id", departmentId);
        params.put("schedule_id", scheduleId);
        params.put("token", getToken());
        params.put("company_id", getCompanyId());
        return params;
    }

    // Writes the roster content to a cache file that is uploaded as "roster"
    @Override
    protected Map<String, File> getFiles() {
        // Every instance uses the same file name, so each upload rewrites the file the previous
        // one left behind.
        File f = new File(context.getCacheDir(), "roster");
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            // A FileWriter without append truncates the file, so an earlier, longer roster leaves
            // no trailing text behind.
            FileWriter fw = new FileWriter(f);
            BufferedWriter obs = new BufferedWriter(fw);
            // rosterContent must not be null, because its length is read here.
            obs.write(rosterContent, 0, rosterContent.length());
            obs.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Map<String, File> files = new LinkedHashMap<>();
        files.put("roster", f);
        return files;
    }

    @Override
    protected void onSuccess(String result) {
        SimpleResult r = new Gson().fromJson(result, SimpleResult.class);
        if (callback != null) {
            callback.onSuccess(r);
        }
    }

    @Override
    protected void onFailure(String errorMsg) {
        if (callback != null) {
            callback.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://schedule.example/application.php/Home/Schedule/setDepartmentSchedule";
    }
}
