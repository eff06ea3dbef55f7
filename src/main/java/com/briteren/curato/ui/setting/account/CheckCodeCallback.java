/*
 * Checks an SMS code for AccountModel.checkCode: it sends the token, the code and a fixed type,
 * and hands the raw response to its DataCallback.
 */
package com.briteren.curato.ui.setting.account;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class CheckCodeCallback extends BaseCallback {

    final AccountModel model;
    final String code;
    final DataCallback callback;

    CheckCodeCallback(AccountModel model, Context context, String code, DataCallback callback) {
        super(context);
        this.model = model;
        this.code = code;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("code", code);
        // The type is fixed to updateConfirmPassw, matching AccountPresenterImpl.requestCode, so
        // this request only checks codes from the safe-code flow.
        params.put("type", "updateConfirmPassw");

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
        return "https://saas.service.example/application.php/Home/User/checkCode";
    }

}
