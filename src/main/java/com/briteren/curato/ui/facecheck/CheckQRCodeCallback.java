/*
 * The QR-code request that FaceCheckModel.checkQRCode builds once per call. It posts the token,
 * the code and the time, and passes the answer string on unparsed. A refusal is parsed into an
 * ErrorBean, and an exception becomes an ErrorBean with isNetFail set.
 */
package com.briteren.curato.ui.facecheck;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * Looks up the colleague whose QR code the kiosk read.
 */
class CheckQRCodeCallback extends BaseCallback {

    final FaceCheckModel model;
    /**
     * code and time are fixed at construction, so getParams always posts the values of the call
     * that built this request.
     */
    final String code;
    final String time;
    final DataCallback callback;

    CheckQRCodeCallback(FaceCheckModel model, Context context, String code, String time, DataCallback callback) {
        super(context);
        this.model = model;
        this.code = code;
        this.time = time;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Attendance/checkQRCode";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("code", code);
        params.put("time", time);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected void onError(Exception e) {
        // super.onError runs first; the ErrorBean is built even when callback is null.
        super.onError(e);
        ErrorBean error = new ErrorBean();
        error.isNetFail = true;
        if (callback != null) callback.onFailure(error);
    }

}
