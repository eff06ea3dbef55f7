/*
 * Starts the request that sets a department's default schedule. setDefaultSchedule passes the
 * department id, one string per weekday from mon to sun, and the callback to a new
 * SetDefaultScheduleCallback.
 */
package com.briteren.curato.ui.defaultschedule;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

/**
 * Holds no state. Each call builds a new request and sends it at once.
 */
public class SetDefaultScheduleModel {
    public void setDefaultSchedule(Context context, String departmentId, String mon, String tue, String wed,
                                   String thu, String fri, String sat, String sun, DataCallback<String> callback) {
        new SetDefaultScheduleCallback(this, context, departmentId, mon, tue, wed, thu, fri, sat, sun, callback)
                .sendRequest();
    }
}
