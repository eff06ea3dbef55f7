/*
 * Handles any button of the face login error dialog, ignoring which one was pressed; the dismiss
 * it causes is what lets the login continue.
 */
package com.briteren.curato.activity.login;

import android.content.DialogInterface;

/**
 * The error dialog's button only closes it; the dismiss listener restarts the camera.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final FaceLoginActivity2 activity;

    DialogConfirmListener(FaceLoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
