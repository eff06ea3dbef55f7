/*
 * Submits a sign-in record as form parameters plus optional photo attachments. It forwards the raw
 * response string on success and a null error on failure. The photos list is untyped, and each
 * element is cast to File when the upload map is built.
 */
package com.briteren.curato.ui.signin.submit;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SignInRequest extends BaseCallback {

    private DataCallback callback;
    private SignModel model;
    private String client, location, longitude, latitude, recordTime, detail, remarks;
    private List photos;

    /**
     * Takes recordTime, detail and remarks before longitude and latitude, which is a different
     * order from SignModel.requestSignIn, so SignModel reorders the arguments when it calls this.
     */
    SignInRequest(SignModel model, Context context, String client, String location, String recordTime,
                  String detail, String remarks, String longitude, String latitude, List photos,
                  DataCallback callback) {
        super(context);

        this.model = model;
        this.client = client;
        this.location = location;
        this.recordTime = recordTime;
        this.detail = detail;
        this.remarks = remarks;
        this.longitude = longitude;
        this.latitude = latitude;
        this.photos = photos;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("client", client);
        params.put("location", location);
        params.put("record_time", recordTime);
        params.put("detail", detail);
        params.put("remarks", remarks);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        return params;
    }

    // Attachments are uploaded as file0, file1, ...
    @Override
    protected Map<String, File> getFiles() {
        // A null or empty photo list yields null rather than an empty map.
        if (photos == null || photos.isEmpty()) return null;

        // LinkedHashMap keeps the keys in list order, so photos.get(0) becomes file0,
        // photos.get(1) becomes file1, and so on. An element that is not a File throws
        // ClassCastException here.
        Map<String, File> files = new LinkedHashMap<>();
        for (int i = 0; i < photos.size(); i++) {
            files.put("file" + i, (File) photos.get(i));
        }
        return files;
    }

    @Override
    protected void onSuccess(String result) {
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        if (callback != null) callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://app.service.example/application.php/Home/Visit/signIn";
    }
}
