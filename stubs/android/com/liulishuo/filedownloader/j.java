// Stand-in for FileDownloader's listener (FileDownloadListener), under the name and method letters the
// app overrides.
package com.liulishuo.filedownloader;

public abstract class j {

    /** Pending: the task is about to start. */
    protected abstract void a(a_2 task, long soFarBytes, long totalBytes);

    /** Progress. */
    protected abstract void b(a_2 task, long soFarBytes, long totalBytes);

    /** Paused. */
    protected abstract void c(a_2 task, long soFarBytes, long totalBytes);

    /** Completed. */
    protected abstract void a(a_2 task);

    /** Failed. */
    protected abstract void a(a_2 task, Throwable e);

    /** Warn: the same task is already running. */
    protected abstract void b(a_2 task);
}
