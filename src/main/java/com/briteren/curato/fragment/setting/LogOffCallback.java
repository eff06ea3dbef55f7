/*
 * Sends the log-off request with the session token and the trimmed code typed in codeEdit. It
 * reports the outcome to the fragment's handler as 30 on success or 40 on failure, so the toasts
 * and logout run on the handler's thread.
 */
package com.briteren.curato.fragment.setting;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;

import java.util.Map;

class LogOffCallback extends BaseCallback {
    final CancellationConfirmFragment fragment;

    LogOffCallback(CancellationConfirmFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // Surrounding whitespace is trimmed, so a code typed with stray spaces is still sent as
        // just the code.
        params.put("verify_code", fragment.codeEdit.getText().toString().trim());
        return params;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/User/logOff";
    }

    @Override
    protected void onSuccess(String response) {
        fragment.handler.sendEmptyMessage(30);
    }

    @Override
    protected void onFailure(String message) {
        fragment.handler.sendEmptyMessage(40);
    }
}
