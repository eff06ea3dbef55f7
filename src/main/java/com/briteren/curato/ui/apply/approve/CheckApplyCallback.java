/*
 * Submits one approval decision for an application. The token, id, comment and check value go as
 * text fields, and the signature image, when given, goes as a file part named signImage. On
 * success the response text reaches the listener unchanged; on failure the body is parsed into an
 * ErrorBean.
 */
package com.briteren.curato.ui.apply.approve;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Built anew for each checkApply call, so all fields are final and set once by the constructor.
 */
class CheckApplyCallback extends BaseCallback {
    final ApproveApi owner;
    final String id;
    final String check;
    final String comment;
    final File signImage;
    /**
     * A raw DataCallback, so onSuccess accepts the response String and onFailure the ErrorBean
     * without generic type checks.
     */
    final DataCallback listener;

    /**
     * The constructor takes comment before check, the same order as ApproveApi.checkApply, even
     * though the fields are assigned in another order.
     */
    CheckApplyCallback(ApproveApi owner, Context mContext, String id, String comment, String check, File signImage, DataCallback listener) {
        super(mContext);
        this.owner = owner;
        this.id = id;
        this.check = check;
        this.comment = comment;
        this.signImage = signImage;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("id", id);
        params.put("comment", comment);
        params.put("check", check);
        return params;
    }

    @Override
    protected Map<String, File> getFiles() {
        // A new map is built on each call; with no signImage it is empty rather than null.
        Map<String, File> files = new HashMap<>();
        if (signImage != null)
            files.put("signImage", signImage);
        return files;
    }

    @Override
    protected void onSuccess(String msg) {
        if (listener != null)
            listener.onSuccess(msg);
    }

    /**
     * The server's failure body is passed on to the listener as an ErrorBean.
     */
    @Override
    protected void onFailure(String msg) {
        if (listener != null)
            listener.onFailure(new Gson().fromJson(msg, ErrorBean.class));
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/Apply/checkApply";
    }

}
