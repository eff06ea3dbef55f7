// Stand-in for OkServer's DownloadInfo: the state of one download task.
package com.lzy.okserver.download;

public class DownloadInfo {
    /**
     * Tasks never pause here, so state 3 (OkServer's PAUSE) never occurs.
     */
    public static final int NONE = 0, WAITING = 1, DOWNLOADING = 2, FINISH = 4, ERROR = 5;

    final String fileName;
    final String targetPath;
    volatile int state = NONE;

    DownloadInfo(String fileName, String targetPath) {
        this.fileName = fileName;
        this.targetPath = targetPath;
    }

    /** The file name the task saves to. */
    public String getFileName() {
        return fileName;
    }

    /** The state: 0 none, 1 waiting, 2 downloading, 3 paused, 4 finished, 5 error. */
    public int getState() {
        return state;
    }
}
