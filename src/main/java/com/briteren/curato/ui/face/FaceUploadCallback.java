/*
 * Uploads one face image file together with the token, passing the raw reply to the DataCallback
 * on success and a null error on failure, each only when a callback is set.
 */
package com.briteren.curato.ui.face;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

class FaceUploadCallback extends BaseCallback {

    final FaceModel model;
    final File file;
    final DataCallback callback;

    FaceUploadCallback(FaceModel model, Context context, File file, DataCallback callback) {
        super(context);
        this.model = model;
        this.file = file;
        this.callback = callback;
    }

    @Override protected String getUrl() {
        return "https://saas.host.example/application.php/Home/User/setFace";
    }

    @Override protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    /**
     * Builds a fresh one-entry map on each call, sending the file under the form key faceImage1.
     */
    @Override protected Map<String, File> getFiles() {
        Map<String, File> map = new LinkedHashMap<>();
        map.put("faceImage1", file);
        return map;
    }

    @Override protected void onSuccess(String response) {
        if (callback != null) callback.onSuccess(response);
    }

    @Override protected void onFailure(String response) {
        if (callback != null) callback.onFailure(null);
    }

    /**
     * Returns true for the caching switch that this request inherits from BaseCallback.
     */
    @Override protected boolean isCacheEnabled() {
        return true;
    }
}
