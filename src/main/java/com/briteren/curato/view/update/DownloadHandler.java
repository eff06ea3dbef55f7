/*
 * Applies download messages to a DownloadDialog on the handler's thread. Code 1 carries a Bundle
 * of progress values that are passed to updateProgress. Code 2 closes the dialog, and any other
 * code is ignored.
 */
package com.briteren.curato.view.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final DownloadDialog downloadDialog;

    DownloadHandler(DownloadDialog downloadDialog) {
        this.downloadDialog = downloadDialog;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                Bundle data = message.getData();
                // Keys and types match those that ServiceDownloadListener.onProgress puts into its
                // Bundle; a missing key reads as 0.
                long currentSize = data.getLong("currentSize");
                long totalSize = data.getLong("totalSize");
                long networkSpeed = data.getLong("networkSpeed");
                float progress = data.getFloat("progress");
                this.downloadDialog.updateProgress(currentSize, totalSize, progress, networkSpeed);
                break;
            case 2:
                // The dialog field stays null until showDialog has run once.
                if (this.downloadDialog.dialog != null) {
                    this.downloadDialog.dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
