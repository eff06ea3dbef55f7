/*
 * Supplies the URL, the form fields and the photo file that BaseCallback sends. It turns the three
 * outcomes into DataCallback calls: the body itself, a parsed ErrorBean for a refusal, or an empty
 * ErrorBean flagged isNetFail when no answer came.
 */
package com.briteren.curato.ui.account.faceLogin;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.AccountPrefs;
import com.briteren.curato.utils.PrefsUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads one photo under faceImage; needs no token. The saved company number narrows the search
 * when there is one. On success the new token is stored before the body goes on.
 */
class FaceLoginCallback extends BaseCallback {

    final FaceLoginModel model;
    final File faceFile;
    final DataCallback callback;

    FaceLoginCallback(FaceLoginModel model, Context context, File faceFile, DataCallback callback) {
        super(context);
        this.model = model;
        this.faceFile = faceFile;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Index/faceLogin";
    }

    @Override
    protected Map<String, String> getParams() {
        // The number is read from preferences on each request, so it is the one
        // LoginCallback.saveSession last stored. An empty or absent number sends no company_number
        // field.
        String companyNumber = AccountPrefs.getCompanyNumber(context);
        if (!TextUtils.isEmpty(companyNumber)) {
            params.put("company_number", companyNumber);
        }
        return params;
    }

    @Override
    protected Map<String, File> getFiles() {
        // A LinkedHashMap keeps insertion order; the photo is sent under the key faceImage.
        Map<String, File> files = new LinkedHashMap<>();
        files.put("faceImage", faceFile);
        return files;
    }

    @Override
    protected void onSuccess(String result) {
        // Only the token field is parsed into TokenBody; the callback still receives the whole
        // body unchanged.
        String token = new Gson().fromJson(result, TokenBody.class).token;
        // A body with no token leaves the stored token as it was.
        if (!TextUtils.isEmpty(token)) {
            PrefsUtils.putString(context, "token", token);
        }
        // The token is saved before the callback runs, so anything the callback starts already
        // finds it in preferences.
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected void onError(Exception e) {
        // BaseCallback's own handling runs first. The empty bean with isNetFail then makes
        // FaceLoginListener report a network failure instead of a refusal.
        super.onError(e);
        ErrorBean error = new ErrorBean();
        error.isNetFail = true;
        if (callback != null) callback.onFailure(error);
    }

    /** The token of a login body. */
    static class TokenBody {
        /**
         * Stays null when the body has no token field.
         */
        String token;
    }

}
