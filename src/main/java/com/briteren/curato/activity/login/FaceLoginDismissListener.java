/*
 * When a face-login dialog closes, restarts the camera preview, then sets the activity's
 * isCameraAllowed flag back to true.
 */
package com.briteren.curato.activity.login;

import android.content.DialogInterface;

class FaceLoginDismissListener implements DialogInterface.OnDismissListener {
    final FaceLoginActivity activity;

    FaceLoginDismissListener(FaceLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.cameraView.startPreview();
        this.activity.isCameraAllowed = true;
    }
}
