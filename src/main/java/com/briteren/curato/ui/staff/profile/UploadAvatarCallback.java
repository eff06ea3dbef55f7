/*
 * Uploads one avatar image as a file part named avatar, with the token as its only parameter. It
 * then reads the thumbnail and full-size URLs from the response and hands them to the DataCallback
 * as a two-element array. A null callback is allowed, and the result is then dropped.
 */
package com.briteren.curato.ui.staff.profile;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

class UploadAvatarCallback extends BaseCallback {
    final EmployeeService service;
    final File file;
    final DataCallback callback;

    UploadAvatarCallback(EmployeeService service, Context context, File file, DataCallback callback) {
        super(context);
        this.service = service;
        this.file = file;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected Map<String, File> getFiles() {
        // Holds the single avatar entry, keyed by the form field name.
        Map<String, File> files = new LinkedHashMap<>();
        files.put("avatar", file);
        return files;
    }

    @Override
    protected void onSuccess(String res) {
        // Reads info.images.thumb_url and info.images.img_url, thumbnail first: for example,
        // {"info":{"images":{"thumb_url":"t","img_url":"i"}}} gives {"t", "i"}.
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(res).getAsJsonObject();
        JsonObject info = json.getAsJsonObject("info");
        JsonObject imagesJson = info.getAsJsonObject("images");
        JsonPrimitive smallPrimitive = imagesJson.getAsJsonPrimitive("thumb_url");
        JsonPrimitive largePrimitive = imagesJson.getAsJsonPrimitive("img_url");

        String[] pics = new String[2];
        pics[0] = smallPrimitive.getAsString();
        pics[1] = largePrimitive.getAsString();
        if (callback != null) {
            callback.onSuccess(pics);
        }
    }

    @Override
    protected void onFailure(String res) {
        // Failure discards the body and passes a null ErrorBean.
        if (callback != null) {
            callback.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://portal.service.example/application.php/Home/Staff/avatarUpdate";
    }
}
