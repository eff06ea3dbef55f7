// Stand-in for OkGo 2.x's BaseRequest (obfuscated as com.lzy.a.j.b): url, tag and params of one
// request; b(callback) runs it asynchronously on the shared okhttp3 client and delivers the result on the main thread.
package com.lzy.a.j;

import com.lzy.a.b_2;
import com.lzy.a.c.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class b {
    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    protected b(String url) {
        this.url = url;
    }

    public b tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public b params(String key, String value) {
        if (key != null && value != null) params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        return this;
    }

    public b params(Map<String, String> values) {
        if (values != null) for (Map.Entry<String, String> e : values.entrySet()) params(e.getKey(), e.getValue());
        return this;
    }

    /** Adds a file part (the request is then sent as multipart where the method has a body). */
    public b params(String key, File file) {
        if (key != null && file != null) fileParams.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
        return this;
    }

    /** When set, a successful result is stored in the CacheManager under this key. */
    public b cacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    /** The okhttp3 request for this call's method, url and params, with the common headers. */
    protected abstract Request.Builder generateRequest();

    public Request buildRequest() {
        Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> h : b_2.a().getCommonHeaders().asMap().entrySet())
            builder.header(h.getKey(), h.getValue());
        if (tag != null) builder.tag(tag);
        return builder.build();
    }

    /** A new okhttp3 call for this request on the shared client. */
    public Call newCall() {
        return b_2.a().getClient().newCall(buildRequest());
    }

    /** Runs the request asynchronously; the callback's methods run on the main thread. */
    public <T> void b(final AbsCallback<T> callback) {
        final b_2 okGo = b_2.a();
        callback.onBefore(this);
        Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            okGo.getHandler().post(() -> {
                callback.onError(null, null, e);
                callback.onAfter(null, e);
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                okGo.getHandler().post(() -> {
                    callback.onError(call, null, e);
                    callback.onAfter(null, e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    T result = callback.convertResponse(response);
                    if (cacheKey != null && result != null) com.lzy.a.b.d.INSTANCE.put(cacheKey, result);
                    okGo.getHandler().post(() -> {
                        callback.onSuccess(result, call, response);
                        callback.onAfter(result, null);
                    });
                } catch (Exception e) {
                    if (call.isCanceled()) return;
                    okGo.getHandler().post(() -> {
                        callback.onError(call, response, e);
                        callback.onAfter(null, e);
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
