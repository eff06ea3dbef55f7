/*
 * Sends a reminder for an application to one approver by posting token, id and user_id. It passes
 * the server's response text, or its failure body parsed into an ErrorBean, to the listener.
 */
package com.briteren.curato.ui.apply.approve;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * A new instance is made per remindApprover call, holding that call's id, user and listener.
 */
class RemindApproverCallback extends BaseCallback {
    final ApproveApi owner;
    final String id;
    final String userId;
    final DataCallback listener;

    RemindApproverCallback(ApproveApi owner, Context mContext, String id, String userId, DataCallback listener) {
        super(mContext);
        this.owner = owner;
        this.id = id;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("id", id);
        // The user goes under the key user_id, while the Java side names it userId.
        params.put("user_id", userId);
        return params;
    }

    @Override
    protected void onSuccess(String msg) {
        // The response text is handed on unparsed, and RemindApproverListener shows it as is.
        if (listener != null)
            listener.onSuccess(msg);
    }

    /**
     * The server's failure body is passed on to the listener as an ErrorBean.
     */
    @Override
    protected void onFailure(String msg) {
        if (listener != null)
            listener.onFailure(new Gson().fromJson(msg, ErrorBean.class));
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/Apply/remindApprover";
    }

}
