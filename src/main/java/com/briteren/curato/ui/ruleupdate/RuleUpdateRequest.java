/*
 * Sends an edited attendance rule to the server as form parameters and reports back through a
 * DataCallback. The constructor captures every rule field, and getParams maps each one to its
 * server key alongside the session token. On success the response string goes to the callback
 * unchanged; on failure it is parsed into an ErrorBean first.
 */
package com.briteren.curato.ui.ruleupdate;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class RuleUpdateRequest extends BaseCallback {

    private DataCallback callback;
    private RuleUpdateModel model;
    private String ruleId, ruleName, ruleType, weekDay, recordWay, userId, lateLeastTime, lateMaxTime, leaveLeastTime,
    leaveMaxTime, startRecordTime, endRecordTime, confirm, schedule, ruleWorkTime, recordLimitTime, attendanceApply;

    /**
     * The parameter order differs from the field declaration order: attendanceApply, ruleWorkTime
     * and recordLimitTime come before the record times. Callers must match this signature, not the
     * field list. Every argument is a String that is stored and sent without parsing.
     */
    RuleUpdateRequest(RuleUpdateModel model, Context context, String ruleId, String ruleName, String ruleType,
                      String weekDay, String recordWay, String userId, String lateLeastTime, String lateMaxTime,
                      String leaveLeastTime, String leaveMaxTime, String attendanceApply, String ruleWorkTime,
                      String recordLimitTime, String startRecordTime, String endRecordTime, String confirm,
                      String schedule, DataCallback callback) {
        super(context);

        this.model = model;
        this.ruleId = ruleId;
        this.ruleName = ruleName;
        this.ruleType = ruleType;
        this.weekDay = weekDay;
        this.recordWay = recordWay;
        this.userId = userId;
        this.lateLeastTime = lateLeastTime;
        this.lateMaxTime = lateMaxTime;
        this.leaveLeastTime = leaveLeastTime;
        this.leaveMaxTime = leaveMaxTime;
        this.attendanceApply = attendanceApply;
        this.ruleWorkTime = ruleWorkTime;
        this.recordLimitTime = recordLimitTime;
        this.startRecordTime = startRecordTime;
        this.endRecordTime = endRecordTime;
        this.confirm = confirm;
        this.schedule = schedule;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // Keys use the server's snake_case names; ruleId goes out as id, and startRecordTime and
        // endRecordTime go out as s_record_time and e_record_time.
        params.put("token", getToken());
        params.put("id", ruleId);
        params.put("rule_name", ruleName);
        params.put("rule_type", ruleType);
        params.put("week_day", weekDay);
        params.put("record_way", recordWay);
        params.put("user_id", userId);
        params.put("late_least_time", lateLeastTime);
        params.put("late_max_time", lateMaxTime);
        params.put("leave_least_time", leaveLeastTime);
        params.put("leave_max_time", leaveMaxTime);
        params.put("attendance_apply", attendanceApply);
        params.put("rule_work_time", ruleWorkTime);
        params.put("record_limit_time", recordLimitTime);
        params.put("s_record_time", startRecordTime);
        params.put("e_record_time", endRecordTime);
        params.put("confirm", confirm);
        params.put("schedule", schedule);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // The success body is forwarded as-is, so any parsing is up to the receiver.
        if (callback != null)
            callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        if (callback != null) {
            // Gson maps the failure body onto ErrorBean. A null result makes fromJson return null,
            // so the callback gets a null error, and a malformed body makes fromJson throw
            // JsonSyntaxException at this line.
            ErrorBean err = new Gson().fromJson(result, ErrorBean.class);
            // Logs the raw failure body at info level under the debug tag before the parsed error
            // is handed on.
            Log.i("debug", "resulttt:" + result);
            callback.onFailure(err);
        }
    }

    @Override
    protected String getUrl() {
        return "https://app.service.example/application.php/Home/Schedule/updateAttendanceRule";
    }
}
