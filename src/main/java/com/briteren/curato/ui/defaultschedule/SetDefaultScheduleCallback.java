/*
 * Describes the set-default-schedule request to BaseCallback. It posts a department id and one
 * value per weekday with the session token, and relays the response string to the model's
 * DataCallback. Values are stored as given and sent without checks, so their format is up to the
 * caller.
 */
package com.briteren.curato.ui.defaultschedule;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class SetDefaultScheduleCallback extends BaseCallback {
    final DataCallback callback;
    final SetDefaultScheduleModel model;
    /**
     * Sent under department_id and selects which department's default schedule is set.
     */
    final String departmentId;
    /**
     * One value per weekday, Monday to Sunday; each goes out verbatim under a capitalized
     * three-letter key.
     */
    final String mon;
    final String tue;
    final String wed;
    final String thu;
    final String fri;
    final String sat;
    final String sun;

    /**
     * All day arguments are Strings in Monday-to-Sunday order; passing two out of order sends a
     * value under the wrong day key with no error.
     */
    SetDefaultScheduleCallback(SetDefaultScheduleModel model, Context context, String departmentId, String mon,
                               String tue, String wed, String thu, String fri, String sat, String sun,
                               DataCallback callback) {
        super(context);
        this.model = model;
        this.departmentId = departmentId;
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // Nine keys in all: the token, department_id, then Mon through Sun matching the
        // constructor fields.
        params.put("token", getToken());
        params.put("department_id", departmentId);
        params.put("Mon", mon);
        params.put("Tue", tue);
        params.put("Wed", wed);
        params.put("Thu", thu);
        params.put("Fri", fri);
        params.put("Sat", sat);
        params.put("Sun", sun);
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
            // The callback gets a null ErrorBean; the failure text is not parsed.
            callback.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/application.php/Home/Schedule/setDefaultSchedule";
    }
}
