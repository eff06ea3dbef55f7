/*
 * Starts the kiosk's two checks, each through its own callback class, and passes the caller's
 * DataCallback through to it.
 */
package com.briteren.curato.ui.facecheck;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

import java.io.File;

/**
 * Each call builds a fresh request and sends it at once. A refusal reaches the callback as the
 * server's ErrorBean, a failed network as an empty one with isNetFail set.
 */
public class FaceCheckModel {

    public void checkFace(Context context, File file, DataCallback<String> callback) {
        // No callback is cached, so two checks in flight each keep their own listener.
        new CheckFaceCallback(this, context, file, callback).sendRequest();
    }

    public void checkQRCode(Context context, String code, String time, DataCallback<String> callback) {
        new CheckQRCodeCallback(this, context, code, time, callback).sendRequest();
    }

}
