/*
 * Creates a new shift for a department on the server. CreateScheduleModel builds one instance per
 * request, holding the name, the work start and end times, and the rest start and end times.
 * getParams sends these with the token, and the response text goes unparsed to the caller's
 * DataCallback.
 */
package com.briteren.curato.ui.scheduling.create;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class CreateScheduleCallback extends BaseCallback {
    /**
     * The times are held as strings and sent exactly as given; nothing here checks their format or
     * whether an end time follows its start.
     */
    final String departmentId;
    final String scheduleName;
    final String startTime;
    final String endTime;
    final String startRestTime;
    final String endRestTime;

    final DataCallback<String> callback;
    final CreateScheduleModel model;

    CreateScheduleCallback(CreateScheduleModel model, Context context, String departmentId,
                           String scheduleName,
                           String startTime, String endTime,
                           String startRestTime, String endRestTime,
                           DataCallback<String> callback) {
        super(context);
        this.model = model;
        this.departmentId = departmentId;
        this.scheduleName = scheduleName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startRestTime = startRestTime;
        this.endRestTime = endRestTime;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("department_id", departmentId);
        params.put("schedule_name", scheduleName);
        // Start and end times map to s_time and e_time, and the rest bounds map to s_rest_time and
        // e_rest_time. The order of arguments at the call site therefore decides which value goes
        // where.
        params.put("s_time", startTime);
        params.put("e_time", endTime);
        params.put("s_rest_time", startRestTime);
        params.put("e_rest_time", endRestTime);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        if (callback != null) {
            callback.onSuccess(result);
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
        return "https://schedule.example/application.php/Home/Schedule/createSchedule";
    }
}
