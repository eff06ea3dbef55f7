// Stand-in for OkServer's DownloadManager: keeps download tasks by url
// (in memory), runs them on its thread pool through the OkGo stand-in's okhttp3 client and reports to each task's
// listener on the main thread.
package com.lzy.okserver.download;

import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    /**
     * Tasks live only in this map and are lost when the process ends, while OkServer also keeps
     * them in a database and restores them.
     */
    private final ConcurrentHashMap<String, Task> tasks = new ConcurrentHashMap<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private String targetFolder;

    DownloadManager() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        targetFolder = dir != null ? dir.getAbsolutePath() : null;
    }

    /** Sets the folder downloads are saved in. */
    public void setTargetFolder(String folder) {
        targetFolder = folder;
    }

    /** The thread pool, to set how many downloads run at once. */
    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    /**
     * Adds (or restarts) the download of url into the target folder under fileName, sending the given request.
     * A task of the same url that is waiting or downloading keeps running and just gets the new listener.
     */
    public void addTask(String fileName, String url, com.lzy.okgo.request.BaseRequest request, com.lzy.okserver.listener.DownloadListener listener) {
        Task old = tasks.get(url);
        if (old != null && (old.info.state == DownloadInfo.WAITING || old.info.state == DownloadInfo.DOWNLOADING)) {
            old.listener = listener;
            return;
        }
        if (old != null) old.cancel();
        String name = fileName != null && !fileName.isEmpty() ? fileName : lastSegment(url);
        Task task = new Task(new DownloadInfo(name, new File(targetFolder, name).getAbsolutePath()), request, listener);
        tasks.put(url, task);
        task.info.state = DownloadInfo.WAITING;
        task.future = threadPool.executor.submit(task);
    }

    /** Removes the task of url: stops it, forgets it and deletes its (partial or broken) file. */
    public void removeTask(String url) {
        Task task = tasks.remove(url);
        if (task != null) {
            task.cancel();
            new File(task.info.targetPath).delete();
        }
    }

    /** The info of the task for url, or null if there is none. */
    public DownloadInfo getDownloadInfo(String url) {
        Task task = tasks.get(url);
        return task != null ? task.info : null;
    }

    private static String lastSegment(String url) {
        String path = url.split("[?#]", 2)[0];
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.isEmpty() ? "download_" + System.currentTimeMillis() : last;
    }

    private final class Task implements Runnable {
        final DownloadInfo info;
        final com.lzy.okgo.request.BaseRequest request;
        volatile com.lzy.okserver.listener.DownloadListener listener;
        volatile Future<?> future;
        volatile Call call;
        volatile boolean cancelled;

        Task(DownloadInfo info, com.lzy.okgo.request.BaseRequest request, com.lzy.okserver.listener.DownloadListener listener) {
            this.info = info;
            this.request = request;
            this.listener = listener;
        }

        void cancel() {
            cancelled = true;
            if (future != null) future.cancel(false);
            Call c = call;
            if (c != null) c.cancel();
        }

        @Override
        public void run() {
            if (cancelled) return;
            info.state = DownloadInfo.DOWNLOADING;
            File file = new File(info.targetPath);
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
                call = request.newCall();
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    ResponseBody body = response.body();
                    if (body == null) throw new IOException("Empty response");
                    long lastTime = SystemClock.elapsedRealtime();
                    // The file is always written from its first byte, so a restarted task
                    // downloads everything again, while OkServer resumes a partial file with a
                    // Range request.
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (cancelled) return;
                            out.write(buffer, 0, n);
                            long now = SystemClock.elapsedRealtime();
                            if (now - lastTime >= 300) {
                                lastTime = now;
                                // The info handed to onProgress here holds no sizes, progress or
                                // speed, which OkServer's DownloadInfo carries.
                                post(0, null, null);
                            }
                        }
                    }
                }
                if (cancelled) return;
                info.state = DownloadInfo.FINISH;
                post(1, null, null);
            } catch (Exception e) {
                if (cancelled) return;
                info.state = DownloadInfo.ERROR;
                post(2, e.getMessage() != null ? e.getMessage() : e.toString(), e);
            }
        }

        /** Delivers progress (0), finish (1) or error (2) to the listener on the main thread. */
        private void post(int what, String message, Exception e) {
            OkGo.getInstance().getDelivery().post(() -> {
                com.lzy.okserver.listener.DownloadListener l = listener;
                if (l == null || cancelled) return;
                if (what == 0) l.onProgress(info);
                else if (what == 1) l.onFinish(info);
                else l.onError(info, message, e);
            });
        }
    }
}
