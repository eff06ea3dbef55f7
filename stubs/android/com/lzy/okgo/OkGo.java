// Stand-in for OkGo 2.x's OkGo: the shared client configuration
// (timeouts, common headers, debug log) and the factory of GET/POST requests, all run through one okhttp3 client.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static volatile OkGo instance;

    private Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private long connectTimeout = 60_000L, readTimeout = 60_000L, writeTimeout = 60_000L;
    private String logTag;
    private Level logLevel;
    private OkHttpClient client;
    /** All rebuilt clients derive from this one, so they share one dispatcher (and cancel by tag sees every call). */
    private final OkHttpClient base = new OkHttpClient();

    /** Initialises the library with the application (call once, in Application.onCreate). */
    public static void init(Application app) {
        getInstance().application = app;
    }

    /** The shared instance. */
    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) instance = new OkGo();
            }
        }
        return instance;
    }

    /** A GET request for the url. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** A POST request for the url (form fields, or multipart once a file is added). */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and response through java.util.logging under the tag, when enabled. */
    public synchronized OkGo debug(String tag, Level level, boolean enable) {
        logTag = enable ? tag : null;
        logLevel = level;
        client = null;
        return this;
    }

    /** Connect timeout, in ms. */
    public synchronized OkGo setConnectTimeout(long ms) {
        connectTimeout = ms;
        client = null;
        return this;
    }

    /** Read timeout, in ms. */
    public synchronized OkGo setReadTimeOut(long ms) {
        readTimeout = ms;
        client = null;
        return this;
    }

    /** Write timeout, in ms. */
    public synchronized OkGo setWriteTimeOut(long ms) {
        writeTimeout = ms;
        client = null;
        return this;
    }

    /** Headers added to every request. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    /** Cancels every queued or running request whose tag equals the given one. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        OkHttpClient c = getOkHttpClient();
        for (Call call : c.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : c.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public Application getContext() {
        return application;
    }

    public Handler getDelivery() {
        return mainHandler;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** The one okhttp3 client, rebuilt lazily after the configuration changes. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = base.newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            if (logTag != null) {
                final Logger logger = Logger.getLogger(logTag);
                final Level level = logLevel != null ? logLevel : Level.INFO;
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    logger.log(level, "--> " + request.method() + " " + request.url());
                    long start = System.nanoTime();
                    Response response = chain.proceed(request);
                    logger.log(level, "<-- " + response.code() + " " + request.url() + " ("
                            + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
                    return response;
                });
            }
            client = builder.build();
        }
        return client;
    }
}
