/*
 * Handles the answer to the cancel-update confirmation. A positive answer removes the download
 * notification and stops UpdateService, using the context held by the UpdateDownloadCallback. A
 * negative answer does nothing beyond the dialog closing.
 */
package com.briteren.curato.view.update;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmCancelListener implements DialogHelper.ConfirmCallback {

    final UpdateDownloadCallback callback;

    ConfirmCancelListener(UpdateDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        NotificationHelper.getInstance().cancelNotification();
        Intent intent = new Intent(this.callback.context, UpdateService.class);
        this.callback.context.stopService(intent);
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }

}
