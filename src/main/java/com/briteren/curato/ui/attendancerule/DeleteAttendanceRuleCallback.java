/*
 * Describes the delete-rule request to BaseCallback. It supplies the endpoint, a form holding the
 * token and the rule id, and relays the response string to the DataCallback given by the model.
 */
package com.briteren.curato.ui.attendancerule;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class DeleteAttendanceRuleCallback extends BaseCallback {
    final DataCallback callback;
    final AttendanceRuleModel model;
    final String id;

    DeleteAttendanceRuleCallback(AttendanceRuleModel model, Context context, String id, DataCallback callback) {
        super(context);
        this.model = model;
        this.id = id;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // The token comes from the base class's getToken and is sent alongside the id, so every
        // delete carries the current session.
        params.put("token", getToken());
        params.put("id", id);
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        // A null callback is allowed; the response is then dropped with no other effect.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    protected void onFailure(String response) {
        if (callback != null) {
            // Only the fact of failure is passed on: the callback receives a null ErrorBean and
            // the response text is not parsed.
            callback.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/application.php/Home/Schedule/delAttendanceRule";
    }
}
