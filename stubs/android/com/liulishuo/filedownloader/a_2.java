// Stand-in for FileDownloader's download task (BaseDownloadTask), under the name the app calls:
// downloads the url through okhttp3 on a background thread into the cache folder and reports to its
// listener on the main looper.
package com.liulishuo.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {

    private static final AtomicInteger IDS = new AtomicInteger(1);
    private static final OkHttpClient CLIENT = new OkHttpClient();

    final int id = IDS.getAndIncrement();
    private final af owner;
    private final String url;
    private final Handler main = new Handler(Looper.getMainLooper());
    private j listener;
    private volatile Call call;
    private volatile int speedKbs;
    private String path;

    a_2(af owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    /** Sets the listener. */
    public a_2 a(j listener) {
        this.listener = listener;
        return this;
    }

    /** The download speed in KB/s. */
    public int A() {
        return speedKbs;
    }

    /** The path of the downloaded file. */
    public String p() {
        return path;
    }

    /** Starts the download; returns the task id. */
    public int h() {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(af.context.getCacheDir(), "filedownloader");
        dir.mkdirs();
        path = new File(dir, name == null || name.isEmpty() ? "download" + id : name).getPath();
        owner.started(this);
        post(() -> listener.a(this, 0L, 0L));
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        new Thread(this::run, "download-" + id).start();
        return id;
    }

    void pause() {
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private void run() {
        long done = 0;
        long total = -1;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            total = response.body().contentLength();
            long start = System.currentTimeMillis();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    long ms = Math.max(1, System.currentTimeMillis() - start);
                    speedKbs = (int) (done / ms);
                    final long soFar = done, all = total;
                    post(() -> listener.b(this, soFar, all));
                }
            }
            owner.ended(this);
            post(() -> listener.a(this));
        } catch (IOException e) {
            owner.ended(this);
            final long soFar = done, all = total;
            if (call.isCanceled()) {
                post(() -> listener.c(this, soFar, all));
            } else {
                post(() -> listener.a(this, e));
            }
        }
    }

    private void post(Runnable r) {
        if (listener != null) {
            main.post(r);
        }
    }
}
