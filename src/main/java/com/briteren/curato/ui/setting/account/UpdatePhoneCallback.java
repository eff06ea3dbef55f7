/*
 * Submits a new phone number with its SMS code for AccountModel.updatePhone, sending the token,
 * the code and the phone, and relays the raw response to its DataCallback.
 */
package com.briteren.curato.ui.setting.account;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class UpdatePhoneCallback extends BaseCallback {

    final AccountModel model;
    final String phone;
    final String code;
    final DataCallback callback;

    UpdatePhoneCallback(AccountModel model, Context context, String phone, String code, DataCallback callback) {
        super(context);
        this.model = model;
        this.phone = phone;
        this.code = code;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // The code goes out under the verify_code key here, while CheckCodeCallback sends its code
        // under code.
        params.put("verify_code", code);
        // The phone is sent even when it is empty, unlike in SendCodeCallback.
        params.put("phone", phone);

        return params;
    }

    @Override
    protected void onSuccess(String info) {
        if (callback != null) callback.onSuccess(info);
    }

    @Override
    protected void onFailure(String msg) {
        // The failure message is not passed on, and the callback gets null.
        if (callback != null) callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Staff/phoneUpdate";
    }

}
