/*
 * Sends one rule-update request per call through a new RuleUpdateRequest, which also gets the
 * rule's id in front of the draft fields. No state is kept between calls, so resending with
 * confirm is just another call.
 */
package com.briteren.curato.ui.ruleupdate;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class RuleUpdateModel {
    /**
     * Each call sends a new update request; the raw reply or the parsed error reaches the callback.
     */
    public void updateRule(Context context, String ruleId, String ruleName, String ruleType, String weekDay,
                           String recordWay, String userId, String lateLeastTime, String lateMaxTime,
                           String leaveLeastTime, String leaveMaxTime, String attendanceApply, String ruleWorkTime,
                           String recordLimitTime, String startRecordTime, String endRecordTime, String confirm,
                           String schedule, DataCallback<String> callback) {
        // The argument order must match RuleUpdateRequest's constructor; because all are Strings,
        // a swap compiles silently. startRecordTime and endRecordTime receive the presenter's
        // sRecordTime and eRecordTime.
        new RuleUpdateRequest(this, context, ruleId, ruleName, ruleType, weekDay, recordWay, userId, lateLeastTime,
                lateMaxTime, leaveLeastTime, leaveMaxTime, attendanceApply, ruleWorkTime, recordLimitTime,
                startRecordTime, endRecordTime, confirm, schedule, callback).sendRequest();
    }
}
