/*
 * Supplies the login URL and form fields that BaseCallback sends, and maps its three outcomes to
 * DataCallback calls. A success is saved to preferences first through saveSession, which
 * LoginInfoCallback also uses. A refusal is toasted from msg and msg_en and passed on as an
 * ErrorBean. A failed request becomes an empty ErrorBean with isNetFail set.
 */
package com.briteren.curato.ui.account.login;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ToastUtils;

import java.util.Map;

/**
 * Logs in with company number, account and password (sent as md5); needs no token. On success the
 * company number and the new token are stored before the body goes on; the screen then stores the
 * rest through LoginHelper.
 */
class LoginCallback extends BaseCallback {

    final LoginModel model;
    final String companyNumber;
    final String account;
    final String password;
    final String action;
    final DataCallback callback;

    LoginCallback(LoginModel model, Context context, String companyNumber, String account, String password, String action, DataCallback callback) {
        super(context);
        this.model = model;
        this.companyNumber = companyNumber;
        this.account = account;
        this.password = password;
        this.action = action;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Index/login";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("company_number", companyNumber);
        params.put("account", account);
        // The password is hashed here with AppUtils.md5Hex, so callers pass it as typed.
        params.put("password", AppUtils.md5Hex(password));
        // A null action is sent as an empty string, so the field is always present.
        params.put("action", action == null ? "" : action);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // Saving first puts the token and company number in preferences before the screen handles
        // the body.
        saveSession(context, companyNumber, result);
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
        // The screens keep their error callbacks quiet, so the server's message is shown here.
        ToastUtils.showLocalizedToast(context, error.msg, error.msg_en);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected void onError(Exception e) {
        // BaseCallback's own handling runs first. The flagged bean then lets the screen tell a
        // lost connection from a refusal.
        super.onError(e);
        ErrorBean error = new ErrorBean();
        error.isNetFail = true;
        if (callback != null) callback.onFailure(error);
    }

    /**
     * Stores the company number (when given) and the body's token under the keys the app reads.
     */
    static void saveSession(Context context, String companyNumber, String result) {
        // A null or empty number keeps the saved one; LoginInfoCallback relies on this by passing
        // null.
        if (companyNumber != null && companyNumber.length() > 0) {
            AccountPrefs.setCompanyNumber(context, companyNumber);
        }
        // The body must be a JSON object. Any other value makes parse or getAsJsonObject throw
        // before a token is saved.
        JsonObject body = new JsonParser().parse(result).getAsJsonObject();
        // A missing or JSON-null token leaves the stored token unchanged; getAsString on a JSON
        // null would throw.
        if (body.has("token") && !body.get("token").isJsonNull()) {
            // FaceLoginCallback writes the same key, so either login replaces the other's token.
            PrefsUtils.putString(context, "token", body.get("token").getAsString());
        }
    }

}
