/*
 * Asks the server to delete one message. It sends the caller's status code and a key whose
 * parameter name depends on that status. The listener gets the raw reply on success and a null
 * error on failure.
 */
package com.briteren.curato.ui.message.manage;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class DeleteMessageRequest extends BaseCallback {
    final MessageOperator owner;
    final int status;
    final String messageKey;
    final DataCallback listener;

    DeleteMessageRequest(MessageOperator owner, Context context, int status, String messageKey, DataCallback listener) {
        super(context);
        this.owner = owner;
        this.status = status;
        this.messageKey = messageKey;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/Message/delMessage";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // Status is sent as its decimal text; for example, 3 becomes "3".
        params.put("status", status + "");
        // status 3 addresses the message by its own id, the others by list id
        if (status == 3) {
            params.put("id", messageKey);
        } else {
            params.put("list_id", messageKey);
        }
        return params;
    }

    @Override
    protected void onSuccess(String s) {
        // A null listener is allowed, and the reply is then dropped.
        if (listener != null)
            listener.onSuccess(s);
    }

    @Override
    protected void onFailure(String s) {
        if (listener != null) listener.onFailure(null);
    }
}
