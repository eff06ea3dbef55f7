/*
 * Fetches one sign-in record by id, sending the session token with it. It takes the info object
 * from the response, parses it with Gson into a SignDetailBean and passes that to the callback.
 */
package com.briteren.curato.ui.signin.submit;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.sign.SignDetailBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class SignDetailRequest extends BaseCallback {

    private DataCallback callback;
    private SignModel model;
    private String detailId;

    SignDetailRequest(SignModel model, Context context, String id, DataCallback callback) {
        super(context);

        this.model = model;
        detailId = id;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("id", detailId);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // Parsing runs even when no callback is set; only the delivery checks for null.
        String s = getInfoObject(result);
        SignDetailBean bean = new Gson().fromJson(s, SignDetailBean.class);
        if (callback != null) callback.onSuccess(bean);
    }

    @Override
    protected void onFailure(String result) {
        // The failure detail is dropped, and the callback gets null.
        if (callback != null) callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://app.service.example/application.php/Home/Visit/detail";
    }
}
