/*
 * Builds the avatar upload request. getParams supplies the token, getFiles supplies the image
 * under the icon key, and getUrl gives the endpoint. The outcome is relayed to an optional
 * DataCallback.
 */
package com.briteren.curato.ui.profile;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

class AvatarUploadCallback extends BaseCallback {
    final File avatarFile;
    final DataCallback callback;
    final ProfileRepository repository;

    AvatarUploadCallback(ProfileRepository repository, Context context, File avatarFile, DataCallback callback) {
        super(context);
        this.repository = repository;
        this.avatarFile = avatarFile;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected Map<String, File> getFiles() {
        // A new map is built on each call and holds one entry. A null avatarFile is stored as a
        // null value, which LinkedHashMap allows.
        Map<String, File> files = new LinkedHashMap<>();
        files.put("icon", avatarFile);
        return files;
    }

    @Override
    protected void onSuccess(String response) {
        // With a null callback the response is dropped without error.
        if (callback != null)
            callback.onSuccess(response);
    }

    @Override
    protected void onFailure(String errorMsg) {
        // The error text is not forwarded; listeners receive a null ErrorBean and must handle
        // null.
        if (callback != null)
            callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/Staff/avatarUpdate";
    }
}
