/*
 * Requests a cancellation SMS code with the token and type "logOff". It posts 10 to the fragment's
 * handler on success, which starts the countdown, or 20 on failure, which shows a send-failure
 * toast.
 */
package com.briteren.curato.fragment.setting;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;

import java.util.Map;

class RequestCodeCallback extends BaseCallback {
    final CancellationConfirmFragment fragment;

    RequestCodeCallback(CancellationConfirmFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("type", "logOff");
        return params;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/User/getCode";
    }

    @Override
    protected void onSuccess(String response) {
        fragment.handler.sendEmptyMessage(10);
    }

    @Override
    protected void onFailure(String message) {
        fragment.handler.sendEmptyMessage(20);
    }
}
