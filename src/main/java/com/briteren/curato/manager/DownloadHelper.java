/*
 * Starts an OkGo GET for the url and leaves saving and logging to FileDownloadCallback, which
 * receives this helper with the path and name.
 */
package com.briteren.curato.manager;

import com.lzy.okgo.OkGo;

/**
 * 文件下载: fetches one url into filePath/fileName with OkGo; FileDownloadCallback logs the
 * start, speed and result under tag.
 */
public class DownloadHelper {

    final String tag = "DownloadHelper";

    /**
     * @param url      文件地址
     * @param filePath 保存目录 (null = the app's external files dir)
     * @param fileName 文件名 (null = the url's last segment)
     */
    public void download(String url, String filePath, String fileName) {
        // Tagging the request with this helper lets OkGo cancel every download it started by that
        // tag.
        OkGo.get(url).tag(this).execute(new FileDownloadCallback(this, filePath, fileName));
    }
}
