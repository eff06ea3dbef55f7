/*
 * Starts and cancels one file download through the library's downloader, keeping the id of the
 * latest started task.
 */
package com.briteren.curato.view.update;

import android.content.Context;
import android.util.Log;

import com.liulishuo.filedownloader.af;

public class UpdateDownload {

    private af downloader;
    private int taskId;

    public UpdateDownload(Context context) {
        downloader = af.a();
    }

    public void startDownload(String url, final DownloadListener listener) {
        Log.i("jdoe", "下载路径是啥：" + url);
        // Each call overwrites taskId, so cancelDownload reaches only the most recent download.
        taskId = downloader.a(url).a(new DownloadProgressListener(this, listener)).h();
    }

    public void cancelDownload() {
        downloader.c(taskId);
    }

}
