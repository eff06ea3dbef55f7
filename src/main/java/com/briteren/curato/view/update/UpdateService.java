/*
 * Runs one update download for each life of the service. onStartCommand reads the URL, shows the
 * start notification and hands the work to an UpdateDownload with a ServiceDownloadListener.
 * onDestroy cancels that download. The static downloadStateListener is the only state shared with
 * other classes.
 */
package com.briteren.curato.view.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.briteren.curato.R;

/**
 * Downloads the new app package in the background. The intent carries "url" and "iconId" (the
 * notification icon). Progress and the end of the download go to UpdateDialogManager's handler
 * (see ServiceDownloadListener); the service stops itself when the download ends, and stopping it
 * cancels a download still running.
 */
public class UpdateService extends Service {

    /**
     * Told whether a download is going on; read by ServiceDownloadListener on each report.
     */
    public static DownloadStateListener downloadStateListener;

    /**
     * Non-null from the first start that carries a URL until onDestroy, which cancels the download
     * it holds and clears it.
     */
    private UpdateDownload updateDownload;

    public interface DownloadStateListener {
        void onDownloadStateChanged(boolean downloading);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent may be null. With a null intent or an empty url the service stops itself at
        // once and asks not to be recreated.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A second start while downloading is ignored.
        if (updateDownload == null) {
            // Without an iconId extra, the curato_icon mipmap is used.
            int iconId = intent.getIntExtra("iconId", R.mipmap.curato_icon);
            NotificationHelper.getInstance().showStartNotification(this, iconId);
            updateDownload = new UpdateDownload(this);
            updateDownload.startDownload(url, new ServiceDownloadListener(this));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (updateDownload != null) {
            updateDownload.cancelDownload();
            updateDownload = null;
        }
        super.onDestroy();
    }
}
