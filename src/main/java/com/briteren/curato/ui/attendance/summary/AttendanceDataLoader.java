/*
 * Loads the day and month attendance summaries for a department. Each kind keeps one request
 * object, created on the first call, with its status view and refresh layout bound only then.
 * Later calls reuse that object: they overwrite the silent flag, the callback and the query
 * values, then send again. A day reply maps only its info object to AttendanceSumDayBean, while a
 * month reply maps the whole body to AttendanceMonthInfo and delivers its info list. Server
 * failures become ErrorBeans, and exceptions become ErrorBeans with isNetFail set.
 */
package com.briteren.curato.ui.attendance.summary;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendacne.AttendanceMonthInfo;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.List;
import java.util.Map;

public class AttendanceDataLoader {
    /**
     * These fields are created lazily and then reused for every later request of the same kind.
     */
    private DaySummaryCallback dayRequest;
    private MonthSummaryCallback monthRequest;
    
    public void loadDaySummary(Context context, String departmentId, String dateTime, View statusView, SwipeRefreshLayout refreshLayout,
                               boolean silent, DataCallback<AttendanceSumDayBean> callback){
        // The context, status view and refresh layout count only on the first call, and later
        // calls passing different ones do not change them.
        if (dayRequest == null) {
            dayRequest = new DaySummaryCallback(context);
            dayRequest.setStatusView(statusView);
            dayRequest.setRefreshLayout(refreshLayout);
        }
        
        // These per-call values are reassigned on every call, so each send uses the latest
        // callback and parameters, not those of an earlier request.
        dayRequest.setSilent(silent);
        dayRequest.callback = callback;
        dayRequest.departmentId = departmentId;
        dayRequest.date = dateTime;
        // getParams reads departmentId and date, which are set on the line above, so this call
        // must come after those assignments.
        dayRequest.sendRequest();
    }
    
    public void loadMonthSummary(Context context, String departmentId, String dateTime, View statusView, SwipeRefreshLayout refreshLayout,
                                 boolean silent, DataCallback<List<AttendanceMonthInfo.AttendanceDaySumBean>> callback){
        if (monthRequest == null) {
            monthRequest = new MonthSummaryCallback(context);
            monthRequest.setStatusView(statusView);
            monthRequest.setRefreshLayout(refreshLayout);
        }
        
        monthRequest.setSilent(silent);
        monthRequest.callback = callback;
        monthRequest.departmentId = departmentId;
        monthRequest.month = dateTime;
        monthRequest.sendRequest();
    }
    
    /**
     * Fetches the per-day attendance totals for one month of a department.
     */
    public class MonthSummaryCallback extends BaseCallback{
        public String departmentId;
        public String month;
        public DataCallback<List<AttendanceMonthInfo.AttendanceDaySumBean>> callback;
        
        public MonthSummaryCallback(Context context) {
            super(context);
        }
        
        @Override
        protected Map<String, String> getParams() {
            // Map.put replaces any earlier value under the same key, so a reused request sends the
            // current department and month, not stale ones.
            params.put("token", getToken());
            params.put("department_id", departmentId);
            params.put("month", month);
            return params;
        }
        
        @Override
        protected void onSuccess(String data) {
            // The whole response body is mapped here, unlike the day request, which maps only
            // getInfoObject.
            AttendanceMonthInfo attendanceMonthInfo = new Gson().fromJson(data, AttendanceMonthInfo.class);
            if(callback != null){
                // Only the info list from the parsed body reaches the callback.
                callback.onSuccess(attendanceMonthInfo.info);
            }
        }
        
        @Override
        protected void onFailure(String data) {
            if(callback != null){
                callback.onFailure(new Gson().fromJson(data, ErrorBean.class));
            }
        }
        
        @Override
        protected void onError(Exception e) {
            // Exceptions produce an ErrorBean with isNetFail set, since there is no server body to
            // parse.
            super.onError(e);
            ErrorBean errorBean = new ErrorBean();
            errorBean.isNetFail = true;
            if(callback != null){
                callback.onFailure(errorBean);
            }
        }
        
        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Attendance/getAttendanceMonthList";
        }
    }
    
    /**
     * Fetches one day's attendance summary for a department, including the type list and per-user
     * details.
     */
    public class DaySummaryCallback extends BaseCallback{
        public DataCallback<AttendanceSumDayBean> callback;
        public String departmentId;
        public String date;
        
        
        public DaySummaryCallback(Context context) {
            super(context);
        }
        
        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("department_id", departmentId);
            params.put("date", date);
            return params;
        }
        
        @Override
        protected void onSuccess(String data) {
            // Only the info object is mapped to AttendanceSumDayBean.
            AttendanceSumDayBean attendanceSumDayBean = new Gson().fromJson(getInfoObject(data), AttendanceSumDayBean.class);
            if(callback != null){
                callback.onSuccess(attendanceSumDayBean);
            }
        }
        
        @Override
        protected void onFailure(String data) {
            if(callback != null){
                callback.onFailure(new Gson().fromJson(data, ErrorBean.class));
            }
        }
        
        @Override
        protected void onError(Exception e) {
            super.onError(e);
            ErrorBean errorBean = new ErrorBean();
            errorBean.isNetFail = true;
            if(callback != null){
                callback.onFailure(errorBean);
            }
        }
        
        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Attendance/getAttendanceDayList";
        }
    }
}
