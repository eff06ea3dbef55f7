/*
 * Saves one confirmed punch. getParams adds today's date to a bare time of day. onSuccess forwards
 * the raw result. Both onFailure and onError end in callback.onFailure, the first with a parsed
 * ErrorBean after a toast and the second with null.
 */
package com.briteren.curato.ui.record;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Saves the confirmed punch. A time of day alone is sent with today's date.
 */
class SaveRecordCallback extends BaseCallback {

    final RecordModel model;
    final String recordTime;
    final String userId;
    /**
     * Raw DataCallback, so the result string is passed on without a type check.
     */
    final DataCallback callback;

    SaveRecordCallback(RecordModel model, Context context, String recordTime, String userId, DataCallback callback) {
        super(context);
        this.model = model;
        this.recordTime = recordTime;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Attendance/saveRecord";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        String time = recordTime;
        // "09:01" or "09:01:30": the screen shows the time only, the punch belongs to today.
        if (time != null && time.length() <= 8) {
            time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + " " + time;
        }
        // A null recordTime is put as null.
        params.put("record_time", time);
        params.put("user_id", userId);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
        // The screen only re-arms its close timer, so the reason is shown here.
        ToastUtils.showLocalizedToast(context, error.msg, error.msg_en);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected void onError(Exception e) {
        super.onError(e);
        // Passes null because SaveRecordListener ignores the error; a listener that reads the
        // error must handle null.
        if (callback != null) callback.onFailure(null);
    }

}
