/*
 * Fetches the shift list and turns the response into a BanCiListBean.
 * SchedulingModel.loadScheduleList creates and sends one instance per call. getParams adds only
 * the token, and onSuccess parses the JSON before handing the bean to the caller's DataCallback.
 */
package com.briteren.curato.ui.scheduling;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.briteren.curato.bean.scheduling.BanCiListBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class ScheduleListCallback extends BaseCallback {
    final DataCallback<BanCiListBean> callback;
    final SchedulingModel model;

    ScheduleListCallback(SchedulingModel model, Context context,
                        DataCallback<BanCiListBean> callback) {
        super(context);
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // Date fields are read with the pattern HH:mm, so a value such as 08:30 becomes a Date
        // that carries only that time of day. Parsing runs even when no callback was given.
        BanCiListBean bean = new GsonBuilder()
                .setDateFormat("HH:mm").create()
                .fromJson(result, BanCiListBean.class);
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
        return "https://schedule.example/application.php/Home/Schedule/getScheduleList";
    }
}
