// Stand-in for OkGo 2.x's BaseRequest: url, tag and params of one
// request; execute(callback) runs it asynchronously on the shared okhttp3 client and delivers the result on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.callback.AbsCallback;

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

public abstract class BaseRequest {
    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest params(String key, String value) {
        if (key != null && value != null) params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        return this;
    }

    public BaseRequest params(Map<String, String> values) {
        if (values != null) for (Map.Entry<String, String> e : values.entrySet()) params(e.getKey(), e.getValue());
        return this;
    }

    /** Adds a file part (the request is then sent as multipart where the method has a body). */
    public BaseRequest params(String key, File file) {
        if (key != null && file != null) fileParams.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
        return this;
    }

    /** When set, a successful result is stored in the CacheManager under this key. */
    public BaseRequest cacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    /** The okhttp3 request for this call's method, url and params, with the common headers. */
    protected abstract Request.Builder generateRequest();

    public Request buildRequest() {
        Request.Builder builder = generateRequest();
        // This stub adds only the common headers here, while OkGo 2.x requests also take OkGo's
        // common params, which this stub never adds.
        for (Map.Entry<String, String> h : OkGo.getInstance().getCommonHeaders().asMap().entrySet())
            builder.header(h.getKey(), h.getValue());
        if (tag != null) builder.tag(tag);
        return builder.build();
    }

    /** A new okhttp3 call for this request on the shared client. */
    public Call newCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
    }

    /** Runs the request asynchronously; the callback's methods run on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        callback.onBefore(this);
        Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            okGo.getDelivery().post(() -> {
                callback.onError(null, null, e);
                callback.onAfter(null, e);
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                okGo.getDelivery().post(() -> {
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
                    if (cacheKey != null && result != null) CacheManager.INSTANCE.replace(cacheKey, new CacheEntity<>(result));
                    okGo.getDelivery().post(() -> {
                        callback.onSuccess(result, call, response);
                        callback.onAfter(result, null);
                    });
                } catch (Exception e) {
                    if (call.isCanceled()) return;
                    okGo.getDelivery().post(() -> {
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
