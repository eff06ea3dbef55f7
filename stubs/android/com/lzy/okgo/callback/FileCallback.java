// Stand-in for OkGo 2.x's FileCallback: saves the response body to destDir/fileName
// (the file name defaults to the url's last segment), reporting progress through upProgress; the result is the File.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<Object> {
    private final String destDir;
    private final String fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public Object convertResponse(Response response) throws Exception {
        File dir = destDir != null ? new File(destDir)
                : OkGo.getInstance().getContext() != null ? OkGo.getInstance().getContext().getExternalFilesDir(null) : new File(".");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        String name = fileName;
        // This stub takes a missing name only from the url's last path segment, while OkGo 2.x
        // first tries the response's Content-Disposition header.
        if (name == null || name.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() || segments.get(segments.size() - 1).isEmpty()
                    ? "download_" + System.currentTimeMillis() : segments.get(segments.size() - 1);
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        if (body == null) throw new IOException("Empty response");
        final long total = body.contentLength();
        long done = 0, lastReport = 0, lastBytes = 0, start = SystemClock.elapsedRealtime(), lastTime = start;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200 || done == total) {
                    long speed = now > lastTime ? (done - lastBytes) * 1000 / (now - lastTime) : 0;
                    postProgress(done, total, speed);
                    lastReport = now;
                    lastTime = now;
                    lastBytes = done;
                }
            }
        }
        return file;
    }

    private void postProgress(final long done, final long total, final long speed) {
        final float fraction = total > 0 ? (float) done / total : 0f;
        OkGo.getInstance().getDelivery().post(() -> upProgress(done, total, fraction, speed));
    }
}
