/*
 * Uploads the given file by wrapping it and the caller's callback in a FaceUploadCallback, then
 * sending it.
 */
package com.briteren.curato.ui.face;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

import java.io.File;

public class FaceModel {

    public void uploadFace(Context context, boolean isUrl, String url, File file, DataCallback<String> dataCallback) {
        FaceUploadCallback callback = new FaceUploadCallback(this, context, file, dataCallback);
        callback.sendRequest();
    }
}
