/*
 * Bridge from the camera view's face callback to the login activity: the captured file is passed
 * unchanged to submitFace.
 */
package com.briteren.curato.activity.login;

import com.briteren.curato.camera.view.CuratoCameraView;

import java.io.File;

/**
 * Sends each photo the camera view captures to the face login page for submission.
 */
class FaceDetectedListener implements CuratoCameraView.OnFaceDetectedListener {
    final FaceLoginActivity2 activity;

    FaceDetectedListener(FaceLoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFaceDetected(File file) {
        this.activity.submitFace(file);
    }
}
