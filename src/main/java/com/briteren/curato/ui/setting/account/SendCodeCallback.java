/*
 * Asks the server to send an SMS code for AccountModel.sendCode: the token and type always go out,
 * the phone only when it has text, and the raw response goes to the DataCallback.
 */
package com.briteren.curato.ui.setting.account;

import android.content.Context;
import android.text.TextUtils;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class SendCodeCallback extends BaseCallback {

    final AccountModel model;
    final String type;
    final String phone;
    final DataCallback callback;

    SendCodeCallback(AccountModel model, Context context, String type, String phone, DataCallback callback) {
        super(context);
        this.model = model;
        this.type = type;
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("type", type);
        // TextUtils.isEmpty is true for both null and an empty string, so requestCode's empty
        // phone and a null phone both leave the phone key out, while any non-empty phone is sent
        // as given.
        if (!TextUtils.isEmpty(phone)) params.put("phone", phone);

        return params;
    }

    @Override
    protected void onSuccess(String info) {
        if (callback != null) callback.onSuccess(info);
    }

    @Override
    protected void onFailure(String msg) {
        // Failure reaches the callback as null.
        if (callback != null) callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/User/getCode";
    }

}
