/*
 * Asks the server for the kiosk's playlist with the session token and hands the raw reply to the
 * DataCallback. Every instance is silent and shows no loading dialog, so the heartbeat refetch
 * never interrupts playing ads. Server failures and exceptions both reach the callback as
 * onFailure(null), so the listener treats them the same way.
 */
package com.briteren.curato.ui.session;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * Fetches the kiosk's playlist. It repeats every heartbeat while ads play, so it runs silently.
 */
class DisplayCallback extends BaseCallback {

    final SessionModel model;
    final DataCallback callback;

    DisplayCallback(SessionModel model, Context context, DataCallback callback) {
        super(context);
        this.model = model;
        this.callback = callback;
        // Set in the constructor, so each request made by SessionModel.getAllDisplay is silent
        // without the caller asking.
        setSilent(true);
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Index/getAllDisplay";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected boolean needsLoadingDialog() {
        // A dialog on each heartbeat would cover the ads.
        return false;
    }

    @Override
    protected void onSuccess(String result) {
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        if (callback != null) callback.onFailure(null);
    }

    @Override
    protected void onError(Exception e) {
        // No toast: the kiosk falls back to its cached playlist.
        if (callback != null) callback.onFailure(null);
    }

}
