// Stand-in for OkGo 2.x's AbsCallback: the hooks a request calls, all on the main thread except convertResponse.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    /** Turns the successful response into the result; runs on a background thread. */
    public abstract T convertResponse(Response response) throws Exception;

    /** Called before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    /** Called when the request fails (network error, non-2xx status or a conversion error); response may be null. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Called last, after onSuccess (e == null) or onError (t == null). */
    public void onAfter(T t, Exception e) {
    }

    /** Transfer progress: bytes done, total bytes (-1 if unknown), fraction 0..1 and bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
