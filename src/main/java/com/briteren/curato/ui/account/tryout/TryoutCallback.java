/*
 * Supplies the sign-up URL and five form fields for BaseCallback to send. A success passes the
 * whole body on unchanged. A refusal is toasted from msg and msg_en and passed on as an ErrorBean,
 * which TryoutListener ignores.
 */
package com.briteren.curato.ui.account.tryout;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.ToastUtils;

import java.util.Map;

/**
 * Signs up a trial company with the SMS code from sendCode (type "tryout"); needs no token.
 */
class TryoutCallback extends BaseCallback {

    final TryoutModel model;
    final String phone;
    final String email;
    final String companyName;
    final String name;
    final String verifyCode;
    final DataCallback callback;

    TryoutCallback(TryoutModel model, Context context, String phone, String email, String companyName, String name, String verifyCode, DataCallback callback) {
        super(context);
        this.model = model;
        this.phone = phone;
        this.email = email;
        this.companyName = companyName;
        this.name = name;
        this.verifyCode = verifyCode;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Index/tryout";
    }

    @Override
    protected Map<String, String> getParams() {
        // The fields are sent exactly as given, with no hashing or defaults, unlike the login and
        // reset requests.
        params.put("phone", phone);
        params.put("email", email);
        params.put("company_name", companyName);
        params.put("name", name);
        params.put("verify_code", verifyCode);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // Nothing is stored; the new company's answer reaches the screen as it came.
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
        // The screen has no error callback, so the server's message (wrong code, phone in use) is
        // shown here.
        ToastUtils.showLocalizedToast(context, error.msg, error.msg_en);
        if (callback != null) callback.onFailure(error);
    }

}
