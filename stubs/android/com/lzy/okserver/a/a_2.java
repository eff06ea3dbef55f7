// Stand-in for OkServer's DownloadListener (obfuscated as com.lzy.okserver.a.a_2): task events, called on the main thread.
package com.lzy.okserver.a;

public abstract class a_2 {
    public abstract void onProgress(com.lzy.okserver.download.a_2 task);

    public abstract void onFinish(com.lzy.okserver.download.a_2 task);

    public abstract void onError(com.lzy.okserver.download.a_2 task, String errorMsg, Exception e);
}
