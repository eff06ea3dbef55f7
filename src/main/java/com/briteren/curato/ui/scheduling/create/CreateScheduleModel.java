/*
 * Sends one create request per call by building a CreateScheduleCallback with every argument
 * passed straight through in the same order. It keeps no state between calls.
 */
package com.briteren.curato.ui.scheduling.create;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class CreateScheduleModel {
    public void createSchedule(Context context, String departmentId,
                               String scheduleName,
                               String startTime, String endTime,
                               String startRestTime, String endRestTime,
                               final DataCallback<String> callback) {
        new CreateScheduleCallback(this, context, departmentId, scheduleName, startTime, endTime,
                startRestTime, endRestTime, callback).sendRequest();
    }
}
