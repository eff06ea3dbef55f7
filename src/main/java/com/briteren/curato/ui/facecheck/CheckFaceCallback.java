/*
 * The face-check request that FaceCheckModel.checkFace builds once per call. It posts the token
 * with the photo attached and hands the answer string on unparsed. A refusal is parsed into an
 * ErrorBean, and an exception becomes an ErrorBean with isNetFail set.
 */
package com.briteren.curato.ui.facecheck;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads the kiosk's photo under faceImage; the server answers with the matched colleague.
 */
class CheckFaceCallback extends BaseCallback {

    final FaceCheckModel model;
    final File file;
    final DataCallback callback;

    CheckFaceCallback(FaceCheckModel model, Context context, File file, DataCallback callback) {
        super(context);
        this.model = model;
        this.file = file;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Attendance/checkFace";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected Map<String, File> getFiles() {
        // A LinkedHashMap keeps the file parts in insertion order; here it holds one entry and is
        // built anew on each call.
        Map<String, File> files = new LinkedHashMap<>();
        files.put("faceImage", file);
        return files;
    }

    @Override
    protected void onSuccess(String result) {
        // The answer is passed on whole and unparsed; the view decides how to read it.
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected void onError(Exception e) {
        // super.onError runs before the listener is told.
        super.onError(e);
        ErrorBean error = new ErrorBean();
        error.isNetFail = true;
        if (callback != null) callback.onFailure(error);
    }

}
