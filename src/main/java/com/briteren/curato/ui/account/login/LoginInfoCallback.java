/*
 * Sends the stored token and treats the answer like a login. A body is saved through
 * LoginCallback.saveSession with no company number, a refusal becomes a parsed ErrorBean, and a
 * failed request becomes an empty ErrorBean flagged isNetFail.
 */
package com.briteren.curato.ui.account.login;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * Reloads the login body for the stored token. A refused (expired) token is passed on without a
 * toast, so the login form simply stays.
 */
class LoginInfoCallback extends BaseCallback {

    final LoginModel model;
    final DataCallback callback;

    LoginInfoCallback(LoginModel model, Context context, DataCallback callback) {
        super(context);
        this.model = model;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Index/loginInfo";
    }

    @Override
    protected Map<String, String> getParams() {
        // getToken is inherited from BaseCallback; this request's only field is that token.
        params.put("token", getToken());
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // Passing null keeps the saved company number, so only the token is refreshed from the
        // body.
        LoginCallback.saveSession(context, null, result);
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected void onError(Exception e) {
        // BaseCallback's own handling runs first. The flagged bean then lets the screen tell a
        // lost connection from a refused token.
        super.onError(e);
        ErrorBean error = new ErrorBean();
        error.isNetFail = true;
        if (callback != null) callback.onFailure(error);
    }

}
