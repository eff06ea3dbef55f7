// Stand-in for OkServer's DownloadListener: task events, called on the main thread.
package com.lzy.okserver.listener;

public abstract class DownloadListener {
    public abstract void onProgress(com.lzy.okserver.download.DownloadInfo task);

    public abstract void onFinish(com.lzy.okserver.download.DownloadInfo task);

    public abstract void onError(com.lzy.okserver.download.DownloadInfo task, String errorMsg, Exception e);
}
