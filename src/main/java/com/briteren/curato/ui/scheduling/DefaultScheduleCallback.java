/*
 * Requests a department's default schedule. SchedulingModel.loadDefaultSchedule builds and sends
 * one instance per call. The base class's getParams hook supplies the token and department id, and
 * the response string is passed unchanged to the caller's DataCallback.
 */
package com.briteren.curato.ui.scheduling;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class DefaultScheduleCallback extends BaseCallback {
    final String departmentId;
    final DataCallback<String> callback;
    final SchedulingModel model;

    DefaultScheduleCallback(SchedulingModel model, Context context, String departmentId,
                            DataCallback<String> callback) {
        super(context);
        this.model = model;
        this.departmentId = departmentId;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // Both values go into the inherited params map, and that same map is returned as the
        // request parameters.
        params.put("token", getToken());
        params.put("department_id", departmentId);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // A null callback is allowed; in that case the response is dropped.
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
        return "https://schedule.example/application.php/Home/Schedule/getDefaultSchedule";
    }
}
