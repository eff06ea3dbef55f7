/*
 * Performs the agreement request for AboutModel.getDocument: it sends the user's token and relays
 * the raw response text, unchanged, to the DataCallback.
 */
package com.briteren.curato.ui.setting.about;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class AgreementCallback extends BaseCallback {

    final AboutModel model;
    final DataCallback callback;

    AgreementCallback(AboutModel model, Context context, DataCallback callback) {
        super(context);
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // params is inherited from BaseCallback, and the token from getToken is the only value
        // this request adds.
        params.put("token", getToken());

        return params;
    }

    @Override
    protected void onSuccess(String info) {
        // The whole response string is passed on, and DocumentListener does the parsing.
        if (callback != null) callback.onSuccess(info);
    }

    @Override
    protected void onFailure(String msg) {
        // The failure message is not forwarded, so the callback receives null in place of an
        // ErrorBean.
        if (callback != null) callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/User/getAgreement";
    }

}
