/*
 * Sends one request for a single date's information and reports the outcome to its listener. The
 * caller chooses whether a loading dialog shows. A successful reply is turned into a DateInfoBean
 * by Gson, and any failure or exception reaches the listener as onFailure with null.
 */
package com.briteren.curato.ui.calendar;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.date.DateInfoBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class DateInfoCallback extends BaseCallback {
    final CalendarModel model;
    final boolean showLoading;
    final String date;
    /**
     * Raw type, so onSuccess can pass the bean without a cast; CalendarModel supplies a
     * DataCallback<DateInfoBean>.
     */
    final DataCallback listener;

    DateInfoCallback(CalendarModel model, Context c, boolean showLoading, String date, DataCallback listener) {
        super(c);
        this.model = model;
        this.showLoading = showLoading;
        this.date = date;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/User/getDateInfo";
    }

    @Override
    protected boolean needsLoadingDialog() {
        return this.showLoading;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("date", date);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        DateInfoBean bean = new Gson().fromJson(getInfoObject(result), DateInfoBean.class);
        if (listener != null) {
            listener.onSuccess(bean);
        }
    }

    @Override
    protected void onFailure(String errMsg) {
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    @Override
    protected void onError(Exception e) {
        // Runs the base error handling before telling the listener.
        super.onError(e);
        if (listener != null) {
            listener.onFailure(null);
        }
    }
}
