/*
 * Describes the update-shift request to BaseCallback. It posts the department, shift id, name,
 * work times and rest times with the session token. The response string goes to ScheduleModel's
 * DataCallback.
 */
package com.briteren.curato.ui.schedule;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class UpdateScheduleCallback extends BaseCallback {
    final DataCallback callback;
    final ScheduleModel model;
    final String departmentId;
    final String id;
    final String scheduleName;
    final String sTime;
    final String eTime;
    final String sRestTime;
    final String eRestTime;

    /**
     * Eight String arguments follow the context; swapping any two, such as sTime and sRestTime,
     * would send values under the wrong keys without a compile error.
     */
    UpdateScheduleCallback(ScheduleModel model, Context context, String departmentId, String id, String scheduleName,
                           String sTime, String eTime, String sRestTime, String eRestTime, DataCallback callback) {
        super(context);
        this.model = model;
        this.departmentId = departmentId;
        this.id = id;
        this.scheduleName = scheduleName;
        this.sTime = sTime;
        this.eTime = eTime;
        this.sRestTime = sRestTime;
        this.eRestTime = eRestTime;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // The form has eight keys: the token plus one per stored field.
        params.put("token", getToken());
        params.put("department_id", departmentId);//部门
        params.put("id", id);
        params.put("schedule_name", scheduleName);
        // s_time and e_time bound the shift; s_rest_time and e_rest_time bound its rest period.
        params.put("s_time", sTime);
        params.put("e_time", eTime);
        params.put("s_rest_time", sRestTime);
        params.put("e_rest_time", eRestTime);
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        // A null callback drops the response.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    protected void onFailure(String response) {
        if (callback != null) {
            // The callback gets a null ErrorBean, so a failed update carries no server message.
            callback.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/application.php/Home/Schedule/updateSchedule";
    }
}
