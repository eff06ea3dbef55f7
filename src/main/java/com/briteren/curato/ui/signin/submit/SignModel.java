/*
 * Each method builds a new request object for sign-in submission or detail loading and sends it at
 * once, keeping no state between calls.
 */
package com.briteren.curato.ui.signin.submit;

import android.content.Context;

import com.briteren.curato.bean.sign.SignDetailBean;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.List;

public class SignModel {

    public void requestSignIn(Context context, String client, String location, String longitude, String latitude,
                              String recordTime, String detail, String remarks, List<File> attachments,
                              DataCallback<String> callback) {
        // SignInRequest expects longitude and latitude after the text fields, so they are moved to
        // follow remarks here.
        new SignInRequest(this, context, client, location, recordTime, detail, remarks,
                longitude, latitude, attachments, callback).sendRequest();
    }

    public void requestDetail(Context context, String id, DataCallback<SignDetailBean> callback) {
        new SignDetailRequest(this, context, id, callback).sendRequest();
    }
}
