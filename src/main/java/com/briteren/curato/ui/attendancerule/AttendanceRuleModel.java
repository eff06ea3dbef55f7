/*
 * Starts one network request per call by building a BaseCallback subclass and calling sendRequest
 * on it. The DataCallback passed in is the only route back to the caller.
 */
package com.briteren.curato.ui.attendancerule;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class AttendanceRuleModel {
    public String ruleId;
    public void getAttendanceRule(Context context, String id, DataCallback<String> callback) {
        // The request object is created per call, so two overlapping fetches do not share id or
        // callback.
        new GetAttendanceRuleCallback(this, context, id, callback).sendRequest();
    }

    public void deleteAttendanceRule(Context context, String id, DataCallback<String> callback) {
        new DeleteAttendanceRuleCallback(this, context, id, callback).sendRequest();
    }

}
