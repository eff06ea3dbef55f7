// Stand-in for FileDownloader's entry class (com.liulishuo.filedownloader.FileDownloader), under the
// name the app calls: set up once with a context, then hands out download tasks that fetch through okhttp3.
package com.liulishuo.filedownloader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class af {

    private static final af INSTANCE = new af();
    static Context context;
    private final Map<Integer, a_2> running = new HashMap<>();

    /** Setup: remembers the application context, whose cache folder holds the downloads. */
    public static void b(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static af a() {
        return INSTANCE;
    }

    /** A new task for the url. */
    public a_2 a(String url) {
        return new a_2(this, url);
    }

    /** Pauses (cancels) the running task with this id. */
    public void c(int id) {
        a_2 task;
        synchronized (running) {
            task = running.remove(id);
        }
        if (task != null) {
            task.pause();
        }
    }

    void started(a_2 task) {
        synchronized (running) {
            running.put(task.id, task);
        }
    }

    void ended(a_2 task) {
        synchronized (running) {
            running.remove(task.id);
        }
    }
}
