/*
 * Callbacks through which a download reports its start, each progress step as a fraction of the
 * total, completion and failure.
 */
package com.briteren.curato.view.update;

import com.liulishuo.filedownloader.a_2;

public interface DownloadListener {

    void onStart();

    void onProgress(long finishedLength, long totalLength, float progress, long speed);

    void onCompleted(a_2 task);

    void onFailed(a_2 task);

}
