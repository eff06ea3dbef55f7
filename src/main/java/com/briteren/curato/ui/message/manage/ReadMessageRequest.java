/*
 * Marks one message read on the server by sending the token and the caller's id. If a listener is
 * set, it gets the raw reply or a null error.
 */
package com.briteren.curato.ui.message.manage;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class ReadMessageRequest extends BaseCallback {
    final MessageOperator owner;
    final String id;
    final DataCallback listener;

    ReadMessageRequest(MessageOperator owner, Context context, String id, DataCallback listener) {
        super(context);
        this.owner = owner;
        this.id = id;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/Message/readMessage";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // The id is sent as list_id, the same parameter a delete uses for every status other than
        // 3.
        params.put("list_id", id);
        return params;
    }

    @Override
    protected void onSuccess(String s) {
        if (listener != null)
            listener.onSuccess(s);
    }

    @Override
    protected void onFailure(String s) {
        if (listener != null) listener.onFailure(null);
    }
}
