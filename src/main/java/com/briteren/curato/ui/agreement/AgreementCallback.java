/*
 * Requests the user agreement with the token from getToken(), passing the raw reply text to the
 * DataCallback on success and a null error on failure; each step is skipped when no callback was
 * given.
 */
package com.briteren.curato.ui.agreement;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class AgreementCallback extends BaseCallback {

    final AgreementModel model;
    final DataCallback callback;

    AgreementCallback(AgreementModel model, Context context, DataCallback callback) {
        super(context);
        this.model = model;
        this.callback = callback;
    }

    @Override protected String getUrl() {
        return "https://saas.host.example/application.php/Home/User/getAgreement";
    }

    /**
     * Adds the token from getToken() to the inherited params map and returns that same map.
     */
    @Override protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override protected void onSuccess(String response) {
        if (callback != null) callback.onSuccess(response);
    }

    @Override protected void onFailure(String response) {
        if (callback != null) callback.onFailure(null);
    }
}
