/*
 * Fetches attendance records for a department and date through a single reusable RecordCallback.
 * loadRecordList creates the callback on first use, bound to the context, status view and refresh
 * layout given at that time. On each call it sets the listener, the silent flag, the department,
 * the date and the rule before sending. The reply's info object is parsed with Gson, and its
 * user_attendance list is passed to the listener.
 */
package com.briteren.curato.ui.attendance.record;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.briteren.curato.bean.attendacne.AttendanceRecordInfo;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * @ClassName RecordAttendanceRequest
 */
public class RecordAttendanceRequest {

    private RecordCallback callback;

    public void loadRecordList(Context context, String departmentId, String date, String rouleId, View statusView, SwipeRefreshLayout refreshLayout, boolean autoRefresh, final DataCallback<List<AttendanceRecordInfo.UserAttendanceBean>> listener) {
        if(callback == null) {
            callback = new RecordCallback(context);
            callback.setStatusView(statusView);
            callback.setRefreshLayout(refreshLayout);
        }

        // The callback is shared across loads, so every field is set on each call. A rule from an
        // earlier load is replaced by this call's rouleId, even when that value is empty.
        callback.listener = listener;
        callback.setSilent(autoRefresh);
        callback.departmentId = departmentId;
        callback.date = date;
        callback.ruleId = rouleId;
        callback.sendRequest();
    }

    public class RecordCallback extends BaseCallback {

        public DataCallback<List<AttendanceRecordInfo.UserAttendanceBean>> listener;
        public String departmentId;
        public String ruleId;
        public String date;

        public RecordCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("department_id", departmentId);
            params.put("date", date);
            // rule_id is sent only when ruleId is non-empty, so null and "" both mean no rule
            // filter.
            if(!TextUtils.isEmpty(ruleId)) {
                params.put("rule_id", ruleId);
            }
            return params;
        }

        @Override
        protected void onSuccess(String info) {
            AttendanceRecordInfo recordInfo = new Gson().fromJson(getInfoObject(info), AttendanceRecordInfo.class);
            if(listener != null) {
                listener.onSuccess(recordInfo.user_attendance);
            }
        }

        @Override
        protected void onFailure(String Error) {

        }

        @Override
        protected String getUrl() {
            return "https://app.service.example/application.php/Home/Attendance/getAttendanceRecordList";
        }
    }
}
