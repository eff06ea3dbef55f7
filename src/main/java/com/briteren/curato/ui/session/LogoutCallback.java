/*
 * Sends the logout request with the session token and passes the raw reply to the DataCallback. A
 * failed reply reaches the callback as onFailure(null), so the listener learns only that logout
 * did not succeed.
 */
package com.briteren.curato.ui.session;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * Ends the kiosk's session on the server.
 */
class LogoutCallback extends BaseCallback {

    final SessionModel model;
    final DataCallback callback;

    LogoutCallback(SessionModel model, Context context, DataCallback callback) {
        super(context);
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Index/logout";
    }

    @Override
    protected Map<String, String> getParams() {
        // getToken comes from BaseCallback and names the session to end.
        params.put("token", getToken());
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        // The server's failure text is not passed on.
        if (callback != null) callback.onFailure(null);
    }

}
