/*
 * Starts one AttendanceRuleCallback request per loadRule call and keeps no state between loads.
 */
package com.briteren.curato.ui.scheduling.attendancerule;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class AttendanceRuleModel {
    public void loadRule(Context context, final DataCallback<String> callback) {
        new AttendanceRuleCallback(this, context, callback).sendRequest();
    }
}
