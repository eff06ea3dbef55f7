/*
 * Forwards each face image detected by the camera view to the face-capture screen, passing true
 * with it.
 */
package com.briteren.curato.activity.login;

import com.briteren.curato.camera.view.CuratoCameraView;

import java.io.File;

class GetFaceCameraListener implements CuratoCameraView.OnFaceDetectedListener {
    final GetFaceActivity activity;

    GetFaceCameraListener(GetFaceActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onFaceDetected(File file) {
        this.activity.onFaceCaptured(true, file);
    }
}
