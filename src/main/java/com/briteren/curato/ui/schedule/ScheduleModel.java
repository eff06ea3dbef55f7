/*
 * Turns each shift operation into one network request by building the matching BaseCallback
 * subclass and calling sendRequest. Results come back only through the DataCallback argument.
 */
package com.briteren.curato.ui.schedule;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class ScheduleModel {
    public void updateSchedule(Context context, String departmentId, String id, String scheduleName,
                               String sTime, String eTime, String sRestTime, String eRestTime, DataCallback<String> callback) {
        // Passes this model first and the callback last, matching the UpdateScheduleCallback
        // constructor's parameter order exactly.
        new UpdateScheduleCallback(this, context, departmentId, id, scheduleName, sTime, eTime, sRestTime, eRestTime, callback).sendRequest();
    }

    public void deleteSchedule(Context context, String id, DataCallback<String> callback) {
        new DeleteScheduleCallback(this, context, id, callback).sendRequest();
    }
}
