/*
 * Withdraws an application by posting the token and its id. The response text goes to the listener
 * on success, and the failure body, parsed into an ErrorBean, goes to it on failure.
 */
package com.briteren.curato.ui.apply.approve;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * A new instance is made per withdrawApply call, so its final fields belong to that one request.
 */
class WithdrawApplyCallback extends BaseCallback {
    final ApproveApi owner;
    final String id;
    final DataCallback listener;

    WithdrawApplyCallback(ApproveApi owner, Context mContext, String id, DataCallback listener) {
        super(mContext);
        this.owner = owner;
        this.id = id;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Only token and id are sent, the smallest parameter set of the approval requests.
        params.put("token", getToken());
        params.put("id", id);
        return params;
    }

    @Override
    protected void onSuccess(String msg) {
        // The response text is passed on unparsed to WithdrawApplyListener.
        if (listener != null)
            listener.onSuccess(msg);
    }

    /**
     * The failure message is passed on to the listener, so the cause of a failed withdraw is kept.
     */
    @Override
    protected void onFailure(String msg) {
        if (listener != null)
            listener.onFailure(new Gson().fromJson(msg, ErrorBean.class));
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/Apply/withdrawApply";
    }
}
