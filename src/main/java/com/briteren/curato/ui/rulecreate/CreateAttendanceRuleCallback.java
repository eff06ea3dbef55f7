/*
 * Describes the create-attendance-rule request to BaseCallback. Each constructor argument is
 * stored once and then sent under its own snake_case form key, along with the session token.
 * Unlike the other request callbacks here, failure text is parsed into an ErrorBean, so the screen
 * can show the server's reason.
 */
package com.briteren.curato.ui.rulecreate;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class CreateAttendanceRuleCallback extends BaseCallback {
    final DataCallback callback;
    final CreateAttendanceRuleModel model;
    final String ruleName;
    final String ruleType;
    final String weekDay;
    final String recordWay;
    /**
     * Filled from the constructor argument named id and sent as user_id.
     */
    final String userId;
    final String lateLeastTime;
    final String lateMaxTime;
    final String leaveLeastTime;
    final String leaveMaxTime;
    final String attendanceApply;
    final String ruleWorkTime;
    /**
     * Limit, start and end record times are kept as separate Strings and sent under
     * record_limit_time, s_record_time and e_record_time.
     */
    final String recordLimitTime;
    final String sRecordTime;
    final String eRecordTime;
    final String confirm;
    /**
     * Sent as-is under the schedule key; its content is built by the caller.
     */
    final String schedule;

    /**
     * Seventeen String arguments follow the context in a fixed order; the compiler cannot catch a
     * swap between two of them, so any change must keep the order used by the model's call.
     */
    CreateAttendanceRuleCallback(CreateAttendanceRuleModel model, Context context, String ruleName, String ruleType,
                                 String weekDay, String recordWay, String id, String lateLeastTime, String lateMaxTime,
                                 String leaveLeastTime, String leaveMaxTime, String attendanceApply, String ruleWorkTime,
                                 String recordLimitTime, String sRecordTime, String eRecordTime, String confirm,
                                 String schedule, DataCallback callback) {
        super(context);
        this.model = model;
        this.ruleName = ruleName;
        this.ruleType = ruleType;
        this.weekDay = weekDay;
        this.recordWay = recordWay;
        this.userId = id;
        this.lateLeastTime = lateLeastTime;
        this.lateMaxTime = lateMaxTime;
        this.leaveLeastTime = leaveLeastTime;
        this.leaveMaxTime = leaveMaxTime;
        this.attendanceApply = attendanceApply;
        this.ruleWorkTime = ruleWorkTime;
        this.recordLimitTime = recordLimitTime;
        this.sRecordTime = sRecordTime;
        this.eRecordTime = eRecordTime;
        this.confirm = confirm;
        this.schedule = schedule;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // The form carries 17 entries: the token plus one key per stored field, for example
        // ruleName under rule_name and eRecordTime under e_record_time.
        params.put("token", getToken());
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
        params.put("s_record_time", sRecordTime);
        params.put("e_record_time", eRecordTime);
        params.put("confirm", confirm);
        params.put("schedule", schedule);
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        // A null callback drops the response.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    protected void onFailure(String response) {
        if (callback != null) {
            // Gson parses the failure text into an ErrorBean; a null or empty body yields a null
            // bean, and malformed JSON throws JsonSyntaxException before the callback runs.
            ErrorBean bean = new Gson().fromJson(response, ErrorBean.class);
            callback.onFailure(bean);
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/application.php/Home/Schedule/createAttendanceRule";
    }
}
