/*
 * Relays download events from inside UpdateService to the UI. Progress and completion are posted
 * as Messages to the UpdateDialogManager handler. The service stops itself on completion or
 * failure.
 */
package com.briteren.curato.view.update;

import android.os.Bundle;
import android.os.Message;

import com.briteren.curato.dialog.UpdateDialogManager;
import com.liulishuo.filedownloader.a_2;

class ServiceDownloadListener implements DownloadListener {
    final UpdateService service;

    ServiceDownloadListener(UpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted(a_2 task) {
        Message message = new Message();
        // Code 2 is the value DownloadHandler treats as dismiss; obj carries task.p() for the
        // receiver.
        message.what = 2;
        message.obj = task.p();
        UpdateDialogManager.getInstance().handler.sendMessage(message);
        service.stopSelf();
    }

    @Override
    public void onProgress(long currentSize, long totalSize, float progress, long speed) {
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putLong("currentSize", currentSize);
        bundle.putLong("totalSize", totalSize);
        bundle.putLong("networkSpeed", speed);
        // These keys must stay in step with DownloadHandler, which reads the same four names for
        // code 1.
        bundle.putFloat("progress", progress);
        message.setData(bundle);
        UpdateDialogManager.getInstance().handler.sendMessage(message);
        // The static state listener hears true on every progress step and false on failure;
        // nothing is reported on completion.
        if (UpdateService.downloadStateListener != null) {
            UpdateService.downloadStateListener.onDownloadStateChanged(true);
        }

    }

    @Override
    public void onFailed(a_2 task) {
        service.stopSelf();
        if (UpdateService.downloadStateListener != null) {
            UpdateService.downloadStateListener.onDownloadStateChanged(false);
        }
    }
}
