/*
 * Fetches one user's monthly attendance summary through a single reusable MonthlyCallback.
 * loadMonthlySummary creates the callback on first use with the context, status view and refresh
 * layout given at that time. On each call it sets the listener, the silent flag, the month and the
 * user before sending. The reply's info object is parsed with Gson into the summary bean, which is
 * passed whole to the listener.
 */
package com.briteren.curato.ui.attendance.monthly;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.briteren.curato.bean.attendacne.AttendancePerMonSumBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * @ClassName MonthlyAttendanceRequest
 */
public class MonthlyAttendanceRequest {

    private MonthlyCallback callback;

    public void loadMonthlySummary(Context context, String userId, String date, View statusView, SwipeRefreshLayout refreshLayout, boolean autoRefresh, final DataCallback<AttendancePerMonSumBean> listener) {
        // Later calls reuse this callback and keep the widgets from the first call.
        if(callback == null) {
            callback = new MonthlyCallback(context);
            callback.setStatusView(statusView);
            callback.setRefreshLayout(refreshLayout);
        }

        callback.listener = listener;
        callback.setSilent(autoRefresh);
        // The date argument is sent as the month parameter, alongside user_id.
        callback.month = date;
        callback.userId = userId;
        callback.sendRequest();
    }

    public class MonthlyCallback extends BaseCallback {

        public DataCallback<AttendancePerMonSumBean> listener;
        public String userId;
        public String month;

        public MonthlyCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("month", month);
            params.put("user_id", userId);
            return params;
        }

        @Override
        protected void onSuccess(String info) {
            // The whole parsed bean goes to the listener, not one list taken from it.
            AttendancePerMonSumBean dailyBean = new Gson().fromJson(getInfoObject(info), AttendancePerMonSumBean.class);
            if(listener != null) {
                listener.onSuccess(dailyBean);
            }
        }

        @Override
        protected void onFailure(String Error) {

        }

        @Override
        protected String getUrl() {
            return "https://app.service.example/application.php/Home/Attendance/getPersonalAttendanceStat";
        }
    }
}
