// Stand-in for OkServer's DownloadService: holds the one download manager (no Android service is started).
package com.lzy.okserver.download;

public class DownloadService {
    private static b manager;

    /** The shared download manager. */
    public static synchronized b a() {
        if (manager == null) manager = new b();
        return manager;
    }
}
