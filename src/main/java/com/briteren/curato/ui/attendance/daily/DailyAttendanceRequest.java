/*
 * Loads one user's attendance items for a date through a single reusable DailyCallback. loadDaily
 * creates the callback on first use, bound to the context, status view and refresh layout given at
 * that time. On each call it updates the listener, the silent flag and the date before sending.
 * The reply's info object is parsed with Gson, and its user_attendance_info list is passed to the
 * listener.
 */
package com.briteren.curato.ui.attendance.daily;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.briteren.curato.bean.attendacne.AttendancePersonalBean;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * @ClassName DailyAttendanceRequest
 */
public class DailyAttendanceRequest {

    private DailyCallback callback;

    public void loadDaily(Context context, String date, View statusView, SwipeRefreshLayout refreshLayout, boolean autoRefresh, final DataCallback<List<AttendanceSumDayBean.AttendanceInfoItemBean>> listener) {
        // Widgets are bound only on the first call, so later calls keep the first status view and
        // refresh layout.
        if(callback == null) {
            callback = new DailyCallback(context);
            callback.setStatusView(statusView);
            callback.setRefreshLayout(refreshLayout);
        }

        callback.listener = listener;
        // autoRefresh is handed to the base callback as its silent flag.
        callback.setSilent(autoRefresh);
        callback.date = date;
        callback.sendRequest();
    }

    public class DailyCallback extends BaseCallback {

        public DataCallback<List<AttendanceSumDayBean.AttendanceInfoItemBean>> listener;
        public String date;

        public DailyCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("date", date);
            return params;
        }

        @Override
        protected void onSuccess(String info) {
            AttendancePersonalBean dailyBean = new Gson().fromJson(getInfoObject(info), AttendancePersonalBean.class);
            if(listener != null) {
                // The listener receives only the item list, not the rest of the parsed bean.
                listener.onSuccess(dailyBean.user_attendance_info);
            }
        }

        @Override
        protected void onFailure(String Error) {

        }

        @Override
        protected String getUrl() {
            return "https://app.service.example/application.php/Home/Attendance/getPersonalAttendance";
        }
    }
}
