/*
 * Posts a new message for one recipient to the server and reports back through the listener. The
 * raw reply goes to the listener on success and a null error on failure.
 */
package com.briteren.curato.ui.message.compose;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class AddMessageRequest extends BaseCallback {
    final MessageComposer owner;
    final String title, content, userId;
    final DataCallback listener;

    AddMessageRequest(MessageComposer owner, Context context, String title, String content, String userId,
                      DataCallback listener) {
        super(context);
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/Message/addMessage";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // Company id and department id are always sent as fixed values; only title, content and
        // user id come from the caller.
        params.put("company_id", "0");
        params.put("department_id", "");
        params.put("title", title);
        params.put("content", content);
        params.put("user_id", userId);

        return params;
    }

    @Override
    protected void onSuccess(String s) {
        // The reply text goes to the listener as it is, without decoding.
        listener.onSuccess(s);
    }

    @Override
    protected void onFailure(String s) {
        listener.onFailure(null);
    }
}
