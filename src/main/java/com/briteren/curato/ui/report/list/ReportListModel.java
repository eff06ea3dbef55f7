/*
 * Loads three kinds of report list from the server and parses each response into a ReportListBean.
 * Each kind has an inner BaseCallback subclass whose public fields hold the query. The model
 * creates that task on first use and keeps it in a field; on every later call it overwrites the
 * fields and sends the task again. getParams turns the fields into form values. onSuccess parses
 * what getInfoObject extracts, using Gson with a TypeToken subclass, and passes the bean to the
 * callback set by the latest call.
 */
package com.briteren.curato.ui.report.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.lang.reflect.Type;
import java.util.Map;

public class ReportListModel {

    /**
     * One reusable task per list kind; each stays null until its load method first runs.
     */
    private MyReportListCallback myReportListTask;
    private StaffReportsCallback staffReportsTask;
    private SubReportListCallback subReportListTask;

    /**
     * Non-static inner class, so an instance needs an enclosing ReportListModel. Its fields are
     * public so loadStaffReports can fill them before each send.
     */
    public class StaffReportsCallback extends BaseCallback {

        public DataCallback<ReportListBean> callback;
        public String userId;
        public String startDate;
        public String endDate;
        public String sinceId;
        public String maxId;
        public String pageSize;

        public StaffReportsCallback(Context context) {
            super(context);
        }

        @Override
        protected String getUrl() {
            return "https://api.worklog.example/application.php/Home/Staff/reports";
        }

        @Override
        protected Map<String, String> getParams() {
            // Every call puts the same seven keys, so on a reused task each put replaces the value
            // from the previous request.
            params.put("token", getToken());
            params.put("user_id", userId);
            params.put("s_date", startDate);
            params.put("e_date", endDate);
            params.put("since_id", sinceId);
            params.put("max_id", maxId);
            params.put("page_size", pageSize);
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            // A new Gson is built for each response. StaffReportsTypeToken supplies ReportListBean
            // as the target type, and getInfoObject selects which part of the raw string is
            // parsed.
            Gson gson = new Gson();
            Type type = new StaffReportsTypeToken(this).getType();
            ReportListBean bean = gson.fromJson(getInfoObject(result), type);

            if (callback != null) {
                callback.onSuccess(bean);
            }
        }

        @Override
        protected void onFailure(String message) {
            // The failure text is not forwarded, and the listener receives null.
            if (callback != null) {
                callback.onFailure(null);
            }
        }
    }

    /**
     * Same pattern as StaffReportsCallback but without user_id, sent to getMyReportList.
     */
    public class MyReportListCallback extends BaseCallback {

        public DataCallback<ReportListBean> callback;
        public String startDate;
        public String endDate;
        public String sinceId;
        public String maxId;
        public String pageSize;

        public MyReportListCallback(Context context) {
            super(context);
        }

        @Override
        protected String getUrl() {
            return "https://api.worklog.example/application.php/Home/Report/getMyReportList";
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("s_date", startDate);
            params.put("e_date", endDate);
            params.put("since_id", sinceId);
            params.put("max_id", maxId);
            params.put("page_size", pageSize);
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            Gson gson = new Gson();
            Type type = new MyReportListTypeToken(this).getType();
            ReportListBean bean = gson.fromJson(getInfoObject(result), type);

            if (callback != null) {
                callback.onSuccess(bean);
            }
        }

        @Override
        protected void onFailure(String message) {
            if (callback != null) {
                callback.onFailure(null);
            }
        }
    }

    /**
     * Paged like the other two, but filtered by a single date instead of a start and end date,
     * sent to getSubReportList.
     */
    public class SubReportListCallback extends BaseCallback {

        public DataCallback<ReportListBean> callback;
        public String date;
        public String sinceId;
        public String maxId;
        public String pageSize;

        public SubReportListCallback(Context context) {
            super(context);
        }

        @Override
        protected String getUrl() {
            return "https://api.worklog.example/application.php/Home/Report/getSubReportList";
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("date", date);
            params.put("since_id", sinceId);
            params.put("max_id", maxId);
            params.put("page_size", pageSize);
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            Gson gson = new Gson();
            Type type = new SubReportListTypeToken(this).getType();
            ReportListBean bean = gson.fromJson(getInfoObject(result), type);

            if (callback != null) {
                callback.onSuccess(bean);
            }
        }

        @Override
        protected void onFailure(String message) {
            if (callback != null) {
                callback.onFailure(null);
            }
        }
    }

    /**
     * The task is reused. The context and refreshLayout only matter on the first call, because
     * they are applied only when the task is created; later calls change just the callback, the
     * silent flag and the query. If the first call passes layout A and a later call passes layout
     * B, A is still used.
     */
    public void loadMyReportList(Context context, String startDate, String endDate, String sinceId, String maxId, String pageSize, SwipeRefreshLayout refreshLayout, boolean silent, DataCallback<ReportListBean> callback) {
        if (myReportListTask == null) {
            myReportListTask = new MyReportListCallback(context);
            myReportListTask.setRefreshLayout(refreshLayout);
        }
        // The callback is replaced on every call, and onSuccess reads this field when the response
        // arrives. A response that lands after a newer call therefore goes to the newer listener.
        myReportListTask.callback = callback;
        myReportListTask.setSilent(silent);
        myReportListTask.startDate = startDate;
        myReportListTask.endDate = endDate;
        myReportListTask.sinceId = sinceId;
        myReportListTask.maxId = maxId;
        myReportListTask.pageSize = pageSize;
        // All query fields are assigned before sendRequest, so getParams, which reads them, sees
        // this call's values.
        myReportListTask.sendRequest();
    }

    /**
     * Same reuse rule as loadMyReportList: only the first call's context and refreshLayout are
     * kept.
     */
    public void loadSubReportList(Context context, String date, String sinceId, String maxId, String pageSize, SwipeRefreshLayout refreshLayout, boolean silent, DataCallback<ReportListBean> callback) {
        if (subReportListTask == null) {
            subReportListTask = new SubReportListCallback(context);
            subReportListTask.setRefreshLayout(refreshLayout);
        }
        subReportListTask.callback = callback;
        subReportListTask.setSilent(silent);
        subReportListTask.date = date;
        subReportListTask.sinceId = sinceId;
        subReportListTask.maxId = maxId;
        subReportListTask.pageSize = pageSize;
        subReportListTask.sendRequest();
    }


    /**
     * Same reuse rule. sDate and eDate are stored as startDate and endDate, which getParams sends
     * as s_date and e_date.
     */
    public void loadStaffReports(Context context, String userId, String sDate, String eDate, String sinceId, String maxId, String pageSize, SwipeRefreshLayout refreshLayout, boolean silent, DataCallback<ReportListBean> callback) {
        if (staffReportsTask == null) {
            staffReportsTask = new StaffReportsCallback(context);
            staffReportsTask.setRefreshLayout(refreshLayout);
        }
        staffReportsTask.callback = callback;
        staffReportsTask.setSilent(silent);
        staffReportsTask.userId = userId;
        staffReportsTask.startDate = sDate;
        staffReportsTask.endDate = eDate;
        staffReportsTask.sinceId = sinceId;
        staffReportsTask.maxId = maxId;
        staffReportsTask.pageSize = pageSize;
        staffReportsTask.sendRequest();
    }

}
