/*
 * Starts the scheduling network requests, each through a BaseCallback subclass whose sendRequest
 * performs the call. Default schedule, shift list and schedule update requests get a new callback
 * object on every call. Department schedule loads share one DepartmentScheduleCallback kept in a
 * field. That object is created on the first load, and each later load only rewrites its month,
 * department id and result callback before sending again.
 */
package com.briteren.curato.ui.scheduling;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.briteren.curato.bean.scheduling.BanCiListBean;
import com.briteren.curato.bean.scheduling.SchedulingListBean;
import com.briteren.curato.bean.scheduling.SimpleResult;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

public class SchedulingModel {
    private DepartmentScheduleCallback scheduleCallback;

    public void loadDefaultSchedule(Context context, String departmentId,
                                    final DataCallback<String> callback) {
        new DefaultScheduleCallback(this, context, departmentId, callback).sendRequest();
    }

    public void loadScheduleList(Context context, final DataCallback<BanCiListBean> callback) {
        new ScheduleListCallback(this, context, callback).sendRequest();
    }

    public void setDepartmentSchedule(Context context, String departmentId,
                                      String scheduleId, String rosterContent,
                                      final DataCallback<SimpleResult> callback) {
        new SetDepartmentScheduleCallback(this, context, departmentId, scheduleId, rosterContent,
                callback).sendRequest();
    }

    /**
     * getParams reads these public fields rather than constructor values, so
     * loadDepartmentSchedule assigns them before every send.
     */
    class DepartmentScheduleCallback extends BaseCallback {
        public String departmentId, month;
        public DataCallback<SchedulingListBean> callback;

        public DepartmentScheduleCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("department_id", departmentId);
            params.put("month", month);
            params.put("token", getToken());
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            // Uses a default Gson, unlike the shift list, which is parsed with an HH:mm date
            // format.
            SchedulingListBean bean = new Gson().fromJson(result, SchedulingListBean.class);
            if (callback != null) {
                callback.onSuccess(bean);
            }
        }

        @Override
        protected void onFailure(String errorMsg) {
            if (callback != null) {
                callback.onFailure(null);
            }
        }

        @Override
        protected String getUrl() {
            return "https://schedule.example/application.php/Home/Schedule/getDepartmentSchedule";
        }
    }

    public void loadDepartmentSchedule(Context context, String departmentId,
                                       String month, View scheduleView,
                                       final DataCallback<SchedulingListBean> callback) {
        // A single request callback is created once and reused for later loads
        if (scheduleCallback == null) {
            // Later calls reuse this object, so its context and status view stay those of the
            // first call even when a different view is passed.
            scheduleCallback = new DepartmentScheduleCallback(context);
            scheduleCallback.setStatusView(scheduleView);
        }

        scheduleCallback.month = month;
        scheduleCallback.departmentId = departmentId;
        // Only the latest result callback is kept. A response to an earlier load that arrives
        // after a newer call is therefore reported to the newer caller.
        scheduleCallback.callback = callback;
        scheduleCallback.sendRequest();
    }
}
