/*
 * Fetches the attendance list from the server through one reusable AttendanceListCallback.
 * loadAttendance creates that callback on first use, bound to the context and status view given at
 * that time. On every call it copies the filter values and the listener into the callback before
 * sending. The callback builds the request parameters, parses the reply with Gson and hands the
 * bean to the listener.
 */
package com.briteren.curato.ui.attendance;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.briteren.curato.bean.attendacne.AttendanceBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

public class AttendanceRequest {

    /**
     * Created on the first load and kept for later loads. The presenter's cancel and refresh read
     * it, and it stays null until that first load.
     */
    public AttendanceListCallback callback;

    public void loadAttendance(Context context, View statusView, String departmentId, String ruleId, String datetime, boolean monthMode, final DataCallback<AttendanceBean> listener) {
        // Context and status view are taken only on the first call, so later calls that pass
        // another view still use the first one.
        if (callback == null) {
            callback = new AttendanceListCallback(context);
            callback.setStatusView(statusView);
        }
        callback.setDate(datetime);
        callback.setListener(listener);

        callback.setDepartmentId(departmentId);
        callback.setType(ruleId);
        callback.setDate(datetime);
        callback.setMonthMode(monthMode);
        callback.sendRequest();
    }

    public class AttendanceListCallback extends BaseCallback {

        private String departmentId;
        private String type;
        private String date;
        private boolean monthMode;

        private DataCallback<AttendanceBean> listener;

        public AttendanceListCallback(Context context) {
            super(context);
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setListener(DataCallback<AttendanceBean> listener) {
            this.listener = listener;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setMonthMode(boolean monthMode) {
            this.monthMode = monthMode;
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("company_id", getCompanyId());
            params.put("department_id", departmentId);
            params.put("type", type);

            // The date is sent under the key month in month mode and under date otherwise. For
            // example, monthMode true sends month=datetime and no date key.
            if (monthMode) {
                params.put("month", date);
            } else {
                params.put("date", date);
            }
            return params;
        }

        @Override
        protected void onSuccess(String info) {
            AttendanceBean bean = new Gson().fromJson(info, AttendanceBean.class);
            // A missing or empty info list switches to the empty state, but the listener is still
            // called with the bean afterwards.
            if (bean.info == null || bean.info.isEmpty()) {
                showEmpty();
            }
            if (listener != null) {
                listener.onSuccess(bean);
            }
        }

        @Override
        protected void onFailure(String Error) {
            if (listener != null) {
                // The listener is told of the failure with a null error, so the error text does
                // not reach it.
                listener.onFailure(null);
            }
        }

        @Override
        protected String getUrl() {
            return "https://app.service.example/application.php/Home/Attendance/getAttendanceList";
        }
    }
}
