/*
 * Runs whenever the face login error dialog goes away, by a button or otherwise, and reopens
 * scanning on the activity.
 */
package com.briteren.curato.activity.login;

import android.content.DialogInterface;

/**
 * Allows scanning again and restarts the camera once the error dialog is gone.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final FaceLoginActivity2 activity;

    DialogDismissListener(FaceLoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.scanEnabled = true;
        // A finishing activity gets only the flag, not a preview restart.
        if (!this.activity.isFinishing()) {
            this.activity.cameraView.startPreview();
        }
    }
}
