/*
 * Sends the typed safe code with the session token for checking and passes the outcome to the
 * DataCallback. Only the digest from AppUtils.md5Hex goes into the params, never the typed code
 * itself. A failure reaches the callback as a null error, so listeners learn only that the check
 * failed.
 */
package com.briteren.curato.ui.session;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.AppUtils;

import java.util.Map;

/**
 * Checks the safe code typed on the kiosk; it is sent as md5.
 */
class CheckPasswordCallback extends BaseCallback {

    final SessionModel model;
    final String safeCode;
    /**
     * May be null, so every result path checks it before use.
     */
    final DataCallback callback;

    CheckPasswordCallback(SessionModel model, Context context, String safeCode, DataCallback callback) {
        super(context);
        this.model = model;
        this.safeCode = safeCode;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/User/checkConfirmPassw";
    }

    @Override
    protected Map<String, String> getParams() {
        // getToken comes from BaseCallback and ties the check to the signed-in session.
        params.put("token", getToken());
        params.put("confirm_passw", AppUtils.md5Hex(safeCode));
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        // The failure text is dropped, and the listener gets null instead of an ErrorBean.
        if (callback != null) callback.onFailure(null);
    }

}
