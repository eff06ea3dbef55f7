/*
 * Describes the delete-shift request to BaseCallback. It sends the token and the shift id to the
 * delete endpoint and relays the response to ScheduleModel's DataCallback.
 */
package com.briteren.curato.ui.schedule;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class DeleteScheduleCallback extends BaseCallback {
    final DataCallback callback;
    final ScheduleModel model;
    final String id;

    DeleteScheduleCallback(ScheduleModel model, Context context, String id, DataCallback callback) {
        super(context);
        this.model = model;
        this.id = id;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // Only two keys: the current session token and the id of the shift to remove.
        params.put("token", getToken());
        params.put("id", id);
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        // A null callback makes the response go nowhere.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    protected void onFailure(String response) {
        if (callback != null) {
            // The callback gets a null ErrorBean; the response text is not parsed.
            callback.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/application.php/Home/Schedule/delSchedule";
    }
}
