/*
 * Assigns an approver by posting token, list_id and user_id. It passes the server's response text,
 * or its failure body parsed into an ErrorBean, to the listener.
 */
package com.briteren.curato.ui.apply.approve;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * A new instance is made per setApprover call, so its fields are final and fixed at construction.
 */
class SetApproverCallback extends BaseCallback {
    final ApproveApi owner;
    final String listId;
    final String userId;
    final DataCallback listener;

    SetApproverCallback(ApproveApi owner, Context mContext, String listId, String userId, DataCallback listener) {
        super(mContext);
        this.owner = owner;
        this.listId = listId;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // This request identifies its target by list_id, where the other approval requests send
        // id.
        params.put("list_id", listId);
        params.put("user_id", userId);
        return params;
    }

    @Override
    protected void onSuccess(String msg) {
        // The response text is passed on as is; SetApproverListener shows it without parsing.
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
        return "https://api.example/application.php/Home/Apply/setApprover";
    }
}
