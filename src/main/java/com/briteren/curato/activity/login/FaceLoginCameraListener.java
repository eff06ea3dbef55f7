/*
 * Passes each face image reported by the camera view straight to the face-login screen for
 * submission.
 */
package com.briteren.curato.activity.login;

import com.briteren.curato.camera.view.CuratoCameraView;

import java.io.File;

class FaceLoginCameraListener implements CuratoCameraView.OnFaceDetectedListener {
    final FaceLoginActivity activity;

    FaceLoginCameraListener(FaceLoginActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onFaceDetected(File file) {
        this.activity.submitFace(file);
    }
}
