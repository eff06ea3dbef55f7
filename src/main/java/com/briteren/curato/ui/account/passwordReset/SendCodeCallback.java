/*
 * Supplies the code-request URL and fields (account, type and any saved company number) for
 * BaseCallback to send. A success passes on the phone number taken from the answer. A refusal is
 * toasted and passed on as an ErrorBean.
 */
package com.briteren.curato.ui.account.passwordReset;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.ToastUtils;

import java.util.Map;

/**
 * Asks for an SMS code while logged out. On success the phone the code went to is passed on.
 */
class SendCodeCallback extends BaseCallback {

    final PasswordResetModel model;
    final String account;
    final String type;
    final DataCallback callback;

    SendCodeCallback(PasswordResetModel model, Context context, String account, String type, DataCallback callback) {
        super(context);
        this.model = model;
        this.account = account;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Index/sendCode";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("account", account);
        params.put("type", type);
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
        // getAsJsonObject returns null when there is no info member, which the next line handles;
        // an info that is not an object would throw instead.
        JsonObject info = new JsonParser().parse(result).getAsJsonObject().getAsJsonObject("info");
        // Falls back to the typed account. For example, info {"phone":"X"} yields X, while an
        // answer with no info yields the account itself.
        String phone = info != null && info.has("phone") ? info.get("phone").getAsString() : account;
        if (callback != null) callback.onSuccess(phone);
    }

    @Override
    protected void onFailure(String result) {
        ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
        // Every refusal is toasted here, because SendCodeListener acts only on code 2.
        ToastUtils.showLocalizedToast(context, error.msg, error.msg_en);
        if (callback != null) callback.onFailure(error);
    }

}
