/*
 * Adapts the download library's listener callbacks to DownloadListener, turning byte counts into a
 * progress fraction.
 */
package com.briteren.curato.view.update;

import com.liulishuo.filedownloader.a_2;

class DownloadProgressListener extends com.liulishuo.filedownloader.j {
    final UpdateDownload download;
    final DownloadListener listener;

    DownloadProgressListener(UpdateDownload downloader, DownloadListener listener) {
        this.download = downloader;
        this.listener = listener;
    }

    @Override
    protected void a(a_2 task, long earlyPos, long totalBytes) {
        listener.onStart();
    }

    @Override
    protected void b(a_2 task, long soFarBytes, long totalBytes) {
        // The fraction is soFarBytes / totalBytes in float, so 512 of 2048 bytes gives 0.25. The
        // speed argument is task.A() multiplied by 1024.
        listener.onProgress(soFarBytes, totalBytes, (float) soFarBytes / (float) totalBytes, task.A() * 1024);
    }

    @Override
    protected void c(a_2 task, long earlyPos, long totalBytes) {
        listener.onProgress(earlyPos, totalBytes, (float) earlyPos / (float) totalBytes, task.A() * 1024);
    }

    @Override
    protected void a(a_2 task) {
        listener.onCompleted(task);
    }

    @Override
    protected void a(a_2 task, Throwable throwable) {
        // The throwable is dropped; the listener only learns which task failed.
        listener.onFailed(task);
    }

    @Override
    protected void b(a_2 task) {

    }

}
