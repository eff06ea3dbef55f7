/*
 * Logs each stage of a file download made through OkGo's FileCallback under the owning
 * DownloadHelper's tag. The untyped onAfter and onSuccess overrides cast the result to File and
 * forward it to typed methods. afterDownload hands control back to the superclass onAfter, while
 * onDownloadSuccess only logs.
 */
package com.briteren.curato.manager;

import android.util.Log;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

class FileDownloadCallback extends com.lzy.okgo.callback.FileCallback {

    final DownloadHelper owner;

    FileDownloadCallback(DownloadHelper helper, String filePath, String fileName) {
        super(filePath, fileName);
        this.owner = helper;
    }

    @Override
    public void onAfter(Object t, Exception e) {
        afterDownload((File) t, e);
    }

    @Override
    public void onSuccess(Object t, Call call, Response response) {
        onDownloadSuccess((File) t, call, response);
    }

    @Override
    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
        super.onBefore(request);
        Log.e(owner.tag, "开始");
    }

    @Override
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        super.upProgress(currentSize, totalSize, progress, networkSpeed);
        Log.e(owner.tag, "下载中速度：" + networkSpeed);
    }

    public void onDownloadSuccess(File file, Call call, Response response) {
        Log.e(owner.tag, "下载成功：");
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        Log.e(owner.tag, "下载失败：" + e.toString());
    }

    /**
     * Calls super.onAfter directly, because calling this.onAfter would route back into
     * afterDownload and recurse without end.
     */
    public void afterDownload(File file, Exception e) {
        super.onAfter(file, e);
    }
}
