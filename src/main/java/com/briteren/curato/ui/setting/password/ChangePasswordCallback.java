/*
 * Sends a password change for PasswordModel.changePassword: the old and new passwords both go
 * through AppUtils.md5Hex before they enter the request along with the token, and the raw response
 * goes to the DataCallback.
 */
package com.briteren.curato.ui.setting.password;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.AppUtils;

import java.util.Map;

class ChangePasswordCallback extends BaseCallback {

    final PasswordModel model;
    final String oldPass;
    final String newPass;
    final DataCallback callback;

    ChangePasswordCallback(PasswordModel model, Context context, String oldPass, String newPass, DataCallback callback) {
        super(context);
        this.model = model;
        this.oldPass = oldPass;
        this.newPass = newPass;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // Only the md5Hex results are put into params, so neither password is sent as typed.
        params.put("oldPassw", AppUtils.md5Hex(oldPass));
        params.put("newPassw", AppUtils.md5Hex(newPass));

        return params;
    }

    @Override
    protected void onSuccess(String info) {
        if (callback != null) callback.onSuccess(info);
    }

    @Override
    protected void onFailure(String msg) {
        // The failure message is dropped, and the callback receives null.
        if (callback != null) callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/User/updatePassw";
    }

}
