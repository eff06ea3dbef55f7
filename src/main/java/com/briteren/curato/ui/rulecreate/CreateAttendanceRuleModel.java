/*
 * Sends one create-attendance-rule request per call by building a CreateAttendanceRuleCallback
 * from the rule draft and sending it at once. The model keeps no state, so a resend (for example
 * with confirm set after a conflict) is simply another call. The outcome goes only to the
 * DataCallback the caller supplies.
 */
package com.briteren.curato.ui.rulecreate;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class CreateAttendanceRuleModel {
    /**
     * Each call sends a new create request; the raw reply or the parsed error reaches the callback.
     */
    public void createAttendanceRule(Context context, String ruleName, String ruleType, String weekDay,
                                     String recordWay, String userId, String lateLeastTime, String lateMaxTime,
                                     String leaveLeastTime, String leaveMaxTime, String attendanceApply,
                                     String ruleWorkTime, String recordLimitTime, String sRecordTime,
                                     String eRecordTime, String confirm, String schedule,
                                     DataCallback<String> callback) {
        // All fields are Strings, so this order must match CreateAttendanceRuleCallback's
        // constructor; a swap still compiles but sends a value under the wrong field.
        new CreateAttendanceRuleCallback(this, context, ruleName, ruleType, weekDay, recordWay, userId,
                lateLeastTime, lateMaxTime, leaveLeastTime, leaveMaxTime, attendanceApply, ruleWorkTime,
                recordLimitTime, sRecordTime, eRecordTime, confirm, schedule, callback).sendRequest();
    }
}
