/*
 * Defines the request that sets a new confirm password using a verification code. It sends the
 * token, the code and the new password passed through AppUtils.md5Hex, and it forwards success and
 * failure to the listener. PasswordModel creates one instance per attempt.
 */
package com.briteren.curato.ui.setting.password2;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.AppUtils;

import java.util.Map;

@SuppressWarnings("unchecked")
class ResetPasswordByCodeCallback extends BaseCallback {

    final String code;

    final String newPassword;

    final PasswordModel model;

    final DataCallback listener;

    ResetPasswordByCodeCallback(PasswordModel model, Context context, String code, String newPassword, DataCallback listener) {
        super(context);
        this.model = model;
        this.code = code;
        this.newPassword = newPassword;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("code", code);
        // Only the new password goes through AppUtils.md5Hex; the code is sent exactly as entered.
        params.put("newConfirmPassw", AppUtils.md5Hex(newPassword));
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected void onFailure(String errorMsg) {
        if (listener != null) {
            // The error message is discarded, and the listener always receives a null ErrorBean.
            listener.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://server.example/application.php/Home/User/updateConfirmPasswByCode";
    }
}
