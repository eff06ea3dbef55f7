/*
 * Deletes one announcement by id. It sends the token and id, passes the server's info string on
 * unparsed when the delete succeeds, and on failure shows a toast from the parsed error before
 * forwarding it.
 */
package com.briteren.curato.ui.notice.manage;

import android.content.Context;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.Map;

class DeleteAnnouncementCallback extends BaseCallback {

    final AnnouncementModel model;
    final String id;
    final DataCallback<String> callback;

    DeleteAnnouncementCallback(AnnouncementModel model, Context context, String id, DataCallback<String> callback) {
        super(context);
        this.model = model;
        this.id = id;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("id", id);
        return params;
    }

    @Override
    protected void onSuccess(String info) {
        // info is not parsed here; the view decides what the string means.
        if (callback != null) callback.onSuccess(info);
    }

    @Override
    protected void onFailure(String msg) {
        // The failure body is read as ErrorBean JSON so the toast can offer both texts.
        ErrorBean error = new Gson().fromJson(msg, ErrorBean.class);
        ToastUtils.showLocalizedToast(context, error.msg, error.msg_en);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Notice/delNotice";
    }

}
