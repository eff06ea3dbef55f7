// Stand-in for OkServer's DownloadInfo (obfuscated as com.lzy.okserver.download.a_2): the state of one download task.
package com.lzy.okserver.download;

public class a_2 {
    public static final int NONE = 0, WAITING = 1, DOWNLOADING = 2, PAUSE = 3, FINISH = 4, ERROR = 5;

    final String url;
    final String fileName;
    final String targetPath;
    volatile int state = NONE;
    volatile long totalLength = -1;
    volatile long downloadLength;
    volatile long networkSpeed;

    a_2(String url, String fileName, String targetPath) {
        this.url = url;
        this.fileName = fileName;
        this.targetPath = targetPath;
    }

    public String getUrl() {
        return url;
    }

    /** The file name the task saves to. */
    public String f() {
        return fileName;
    }

    public String getTargetPath() {
        return targetPath;
    }

    /** The state: 0 none, 1 waiting, 2 downloading, 3 paused, 4 finished, 5 error. */
    public int k() {
        return state;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public float getProgress() {
        return totalLength > 0 ? (float) downloadLength / totalLength : 0f;
    }

    public long getNetworkSpeed() {
        return networkSpeed;
    }
}
