/*
 * Fetches calendar data over the network for the calendar presenter. Month requests all reuse one
 * MonthDataCallback, which holds the current month, sends it and decodes the reply into a map of
 * day entries; a month in requestedMonths is skipped until a failure empties that list. Each date
 * request builds a new DateInfoCallback. Failures reach the listeners with null in place of an
 * ErrorBean.
 */
package com.briteren.curato.ui.calendar;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.bean.date.DateInfoBean;
import com.briteren.curato.bean.date.MonthDayBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarModel {
    private MonthDataCallback monthCallback;
    /**
     * Cleared when a request fails, so a month whose request failed can be requested again. All
     * requests share one callback, whose month is the last one sent, so the whole list is cleared.
     */
    private List<String> requestedMonths = new ArrayList<>();

    /**
     * 获取一个月的日期数据
     */
    public void fetchMonthData(Context c, String month, final DataCallback<Map<String, MonthDayBean>> listener) {
        // the callback and its listener are set up once; each month is requested again only after a failure
        if (monthCallback == null) {
            monthCallback = new MonthDataCallback(c);
            monthCallback.setListener(listener);
        }
        // A repeated month returns with no callback, so the listener hears nothing; example: calls
        // for months A, B, A send two requests, and after a failure the next call for A is sent
        // again.
        if (requestedMonths.contains(month)) {
            return;
        }
        requestedMonths.add(month);
        // getParams reads this field, so the month is set before the request goes out.
        monthCallback.setMonth(month);
        monthCallback.sendRequest();
    }

    /**
     * 获取某天的信息
     */
    public void fetchDateInfo(Context c, boolean showDialog, String date, final DataCallback<DateInfoBean> listener) {
        new DateInfoCallback(this, c, showDialog, date, listener)
                .sendRequest();
    }

    /**
     * An inner class, so its failure handlers can clear the enclosing model's requestedMonths.
     */
    public class MonthDataCallback extends BaseCallback {
        private DataCallback<Map<String, MonthDayBean>> listener;
        private String month;

        public MonthDataCallback(Context c) {
            super(c);
        }

        public void setListener(DataCallback<Map<String, MonthDayBean>> listener) {
            this.listener = listener;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/User/getMonthData";
        }

        @Override
        protected Object getRequestTag() {
            // Same value as the URL, so every month request shares one tag.
            return "https://api.example/application.php/Home/User/getMonthData";
        }

        @Override
        protected boolean needsLoadingDialog() {
            return false;
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("month", month);
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            // Expects a JSON object whose info member holds a date_info object; Gson reads each
            // key of date_info as a map key with a MonthDayBean value.
            JsonObject root = new JsonParser().parse(result).getAsJsonObject();
            Gson gson = new Gson();
            JsonObject monthDataObj = root.getAsJsonObject("info").getAsJsonObject("date_info");
            Map<String, MonthDayBean> monthDataMap = gson.fromJson(
                    monthDataObj.toString(),
                    new MonthDataTypeToken(this).getType());
            if (listener != null) {
                listener.onSuccess(monthDataMap);
            }
        }

        @Override
        protected void onFailure(String errMsg) {
            // Success leaves the month marked, so only a failure or error allows it to be fetched
            // again.
            requestedMonths.clear();
            if (listener != null) {
                listener.onFailure(null);
            }
        }

        @Override
        protected void onError(Exception e) {
            super.onError(e);
            requestedMonths.clear();
            if (listener != null) {
                listener.onFailure(null);
            }
        }
    }
}
