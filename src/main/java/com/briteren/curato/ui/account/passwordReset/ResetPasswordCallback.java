/*
 * Supplies the reset URL and fields (account, code, hashed password and any saved company number)
 * for BaseCallback to send. A success passes the whole body on. A refusal is toasted from msg and
 * msg_en and passed on as an ErrorBean.
 */
package com.briteren.curato.ui.account.passwordReset;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.ToastUtils;

import java.util.Map;

/**
 * Sets a new password with the SMS code; the password is sent as md5.
 */
class ResetPasswordCallback extends BaseCallback {

    final PasswordResetModel model;
    final String account;
    final String code;
    final String password;
    final DataCallback callback;

    ResetPasswordCallback(PasswordResetModel model, Context context, String account, String code, String password, DataCallback callback) {
        super(context);
        this.model = model;
        this.account = account;
        this.code = code;
        this.password = password;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Index/resetPassword";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("account", account);
        params.put("code", code);
        // Hashed here, so callers pass the new password as typed.
        params.put("password", AppUtils.md5Hex(password));
        // Read from preferences when the params are built. An empty or absent number sends no
        // company_number field.
        String companyNumber = AccountPrefs.getCompanyNumber(context);
        if (!TextUtils.isEmpty(companyNumber)) {
            params.put("company_number", companyNumber);
        }
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // Nothing is stored on success; the screen gets the body as it came.
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
        // A wrong code has no screen callback, so the server's message is shown here.
        ToastUtils.showLocalizedToast(context, error.msg, error.msg_en);
        // ResetPasswordListener acts only on code 2, so for any other refusal the toast above is
        // the only feedback.
        if (callback != null) callback.onFailure(error);
    }

}
