/*
 * Starts one face-login request per call by building a FaceLoginCallback and sending it at once;
 * the results reach the given callback.
 */
package com.briteren.curato.ui.account.faceLogin;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

import java.io.File;

public class FaceLoginModel {

    public void loginWithFace(Context context, File faceFile, DataCallback<String> callback) {
        new FaceLoginCallback(this, context, faceFile, callback).sendRequest();
    }

}
