/*
 * Requests the basic attendance rule information, sending only the token as a parameter.
 * AttendanceRuleModel creates and sends one instance per load. The response string is passed
 * unparsed to the caller's DataCallback, which may be null.
 */
package com.briteren.curato.ui.scheduling.attendancerule;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class AttendanceRuleCallback extends BaseCallback {
    final DataCallback<String> callback;
    final AttendanceRuleModel model;

    AttendanceRuleCallback(AttendanceRuleModel model, Context context,
                           DataCallback<String> callback) {
        super(context);
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // The text stays raw JSON here; the view receives it as a string through showRule.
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
        return "https://schedule.example/application.php/Home/Schedule/getAttendanceRuleBasicInfo";
    }
}
