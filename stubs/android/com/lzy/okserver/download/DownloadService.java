// Stand-in for OkServer's DownloadService: holds the one download manager (no Android service is started).
package com.lzy.okserver.download;

public class DownloadService {
    private static DownloadManager manager;

    /** The shared download manager. */
    public static synchronized DownloadManager getDownloadManager() {
        if (manager == null) manager = new DownloadManager();
        return manager;
    }
}
