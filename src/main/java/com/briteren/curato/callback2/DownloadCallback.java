/*
 * Receives a download's start, its progress figures, and its end as completion or failure with the
 * task.
 */
package com.briteren.curato.callback2;

public interface DownloadCallback {

    void onStart();

    void onProgress(long totalBytes, long downloadedBytes, float progress, long networkSpeed);

    void onCompleted(com.liulishuo.filedownloader.a_2 task);

    void onFailed(com.liulishuo.filedownloader.a_2 task);
}
