/*
 * Template for one server request. Subclasses supply the url, the form fields and the success and
 * failure handlers; the base class owns the transport and the UI that follows a request.
 * sendRequest builds an OkGo POST whose ResponseHandler turns the body into an Answer in
 * convertResponse. It then runs showLoading and stopLoading and the subclass hooks in order:
 * onBefore, then onSuccess, onFailure or onError, then onAfter. Status views are wrapped once and
 * shared through a static weak map, so every callback that points at one view drives the same
 * LoadingAndRetryManager.
 */
package com.briteren.curato.callback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.curato.R;
import com.briteren.curato.dialog.loading.GifSpotsDialog;
import com.briteren.curato.ui.managerView.LoadingAndRetryManager;
import com.briteren.curato.ui.managerView.LoadingConfig;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.UserSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Base of every request to the app's server. A subclass names the url and the form fields (and
 * files); sendRequest() posts them through OkGo and hands the answer back on the main thread:
 * <ul>
 * <li>{"status":true,...} goes to onSuccess(body), with the whole body;</li>
 * <li>any other JSON object ({"status":false,"msg":...,"code":...}) goes to onFailure(body);</li>
 * <li>no answer, an HTTP error or a body that is not a JSON object goes to onError(e) only;</li>
 * <li>onAfter(body, e) comes last in every case.</li>
 * </ul>
 * While the request runs a loading dialog shows (needsLoadingDialog()), and the status view, the
 * pull-to-refresh layout and the load-more list given by the setters follow the request; a silent
 * request leaves the dialog and the status view alone.
 */
public abstract class BaseCallback {

    private static final String TAG = "BaseCallback";

    /**
     * Java system property naming the app's server ("http://127.0.0.1:8765"). When set, the scheme,
     * host and port of every request url are replaced by it; the path and query stay.
     */
    public static final String SERVER_PROPERTY = "curato.server";

    /** One status manager per status view: a view is wrapped once, however many callbacks use it. */
    private static final Map<View, WeakReference<LoadingAndRetryManager>> STATUS_MANAGERS = new WeakHashMap<>();

    /**
     * May be null: onError then returns at once and getRequestTag gives null.
     */
    protected Context context;
    /** The form fields; cleared before each send, then filled by getParams(). */
    protected Map<String, String> params = new LinkedHashMap<>();

    private View statusView;
    private SwipeRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;
    private boolean silent;
    /**
     * Created on first need and reused across every send of this instance.
     */
    private GifSpotsDialog loadingDialog;

    public BaseCallback(Context context) {
        this.context = context;
    }

    /**
     * The url as the server setting wants it: with the property curato.server set, its scheme, host
     * and port replace the url's; otherwise (or for a url that can't be parsed) the url as given.
     */
    public static String toServerUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        // The property value is trimmed first. An unparseable value leaves urls unchanged instead
        // of failing.
        HttpUrl base = HttpUrl.parse(server.trim());
        if (target == null || base == null) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /** Builds the request from getUrl(), getParams() and getFiles() and sends it. */
    public void sendRequest() {
        // Reused callbacks only put keys: start from an empty map so no earlier field goes out again.
        params.clear();
        // The default getParams puts into the params field and returns it, so an override that
        // calls super.getParams() adds to the same, freshly cleared map.
        Map<String, String> values = getParams();
        Map<String, File> files = getFiles();

        String url = getUrl();
        // Only the outgoing url is rewritten. The cache key below uses the url as given, so cache
        // entries do not depend on the server setting.
        PostRequest request = com.lzy.okgo.OkGo.post(toServerUrl(url));
        // Every request made with the same context shares this tag, so they can be cancelled
        // together through OkGo.
        request.tag(getRequestTag());
        request.params(values);
        if (files != null) {
            for (Map.Entry<String, File> file : files.entrySet()) {
                // Each file goes in as its own part under its key.
                request.params(file.getKey(), file.getValue());
            }
        }
        if (isCacheEnabled()) {
            request.cacheKey(url);
        }
        // Asynchronous: the call returns at once, and ResponseHandler's callbacks run later.
        request.execute(new ResponseHandler());
    }

    protected abstract String getUrl();

    /** The form fields. By default just the token. */
    protected Map<String, String> getParams() {
        // A missing token is sent as an empty string rather than left out.
        params.put("token", getToken());
        return params;
    }

    /** Files to upload (the request goes as multipart when there are any); none by default. */
    protected Map<String, File> getFiles() {
        return null;
    }

    /** Called with the whole body when its status is true. */
    protected abstract void onSuccess(String body);

    /** Called with the whole body when the server refused ({"status":false,"msg":...,"code":...}). */
    protected abstract void onFailure(String body);

    /** No usable answer: tells the user. Subclasses that override it call super first. */
    protected void onError(Exception e) {
        if (context == null) {
            return;
        }
        // IOException covers transport failures and the non-object body thrown by convertResponse;
        // both show the generic network message. Any other exception, such as a handler's parse
        // error, shows its own message or, without one, its text.
        if (e instanceof IOException) {
            ToastUtils.showToast(context, R.string.common_net_message);
        } else {
            ToastUtils.showToast(context, String.valueOf(e != null && e.getMessage() != null ? e.getMessage() : e));
        }
    }

    /** Called just before the request goes out. */
    protected void onBefore(com.lzy.okgo.request.BaseRequest request) {
    }

    /** Called last, after onSuccess/onFailure (e == null) or onError. */
    protected void onAfter(String body, Exception e) {
    }

    /** Whether a loading dialog shows while the request runs. */
    protected boolean needsLoadingDialog() {
        // A status view showing its own loading page, or a running pull-to-refresh, replaces it.
        if (statusView != null && isAutoLoad()) {
            return false;
        }
        // The dialog shows when there is no refresh layout or the layout is not spinning. A
        // subclass whose isAutoLoad returns false gets the dialog even with a status view.
        return refreshLayout == null || !refreshLayout.isRefreshing();
    }

    /** Whether a successful answer is kept in OkGo's cache (under the request url). */
    protected boolean isCacheEnabled() {
        return false;
    }

    /** Whether the status view shows its loading page by itself when the request starts. */
    public boolean isAutoLoad() {
        // Public and overridable. Returning false keeps the status view from switching to its
        // loading page, and needsLoadingDialog then falls back to the dialog.
        return true;
    }

    /** OkGo tag of the request: by default the context's toString(), which screens cancel by. */
    protected Object getRequestTag() {
        return context != null ? context.toString() : null;
    }

    protected String getToken() {
        // Read from the prefs on every send, so a reused or retried callback always sends the
        // token currently stored.
        return PrefsUtils.getString(context, "token", "");
    }

    protected String getCompanyId() {
        return PrefsUtils.getString(context, "company_id", "");
    }

    protected String getUserId() {
        return UserSession.getId(context);
    }

    /** The JSON text of the body's "info" (an object), or null when there is none. */
    protected String getInfoObject(String body) {
        JsonElement info = info(body);
        return info == null ? null : info.toString();
    }

    /** The JSON text of the body's "info" (an array), or "[]" when there is none. */
    protected String getInfoArray(String body) {
        JsonElement info = info(body);
        return info == null ? "[]" : info.toString();
    }

    private static JsonElement info(String body) {
        // Throws a RuntimeException from Gson when the body is not a JSON object. Inside onSuccess
        // or onFailure, ResponseHandler catches it and sends it on to onError.
        JsonElement info = new JsonParser().parse(body).getAsJsonObject().get("info");
        // A JSON null "info" is treated the same as a missing one.
        return info == null || info.isJsonNull() ? null : info;
    }

    /** The view whose place shows a loading, error (tap to retry) or empty page for this request. */
    public void setStatusView(View view) {
        statusView = view;
    }

    /** Its spinner stops when the request ends. */
    public void setRefreshLayout(SwipeRefreshLayout layout) {
        refreshLayout = layout;
    }

    /** Its refresh and load-more states end when the request ends. */
    public void setRecyclerView(XRecyclerView view) {
        recyclerView = view;
    }

    /** A silent request shows no loading dialog and leaves the status view as it is. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Shows the status view's empty page. */
    public void showEmpty() {
        LoadingAndRetryManager manager = statusManager();
        if (manager != null) {
            manager.showEmpty();
        }
    }

    /** Shows the status view itself again. */
    public void showContent() {
        LoadingAndRetryManager manager = statusManager();
        if (manager != null) {
            manager.showContent();
        }
    }

    /** The manager wrapping the status view (made on first use), or null without a placed view. */
    private LoadingAndRetryManager statusManager() {
        if (statusView == null) {
            return null;
        }
        WeakReference<LoadingAndRetryManager> ref = STATUS_MANAGERS.get(statusView);
        // The manager may have been collected after its wrapper went away; a new one is then
        // created.
        LoadingAndRetryManager manager = ref != null ? ref.get() : null;
        // Only a view that already has a parent can be wrapped. Before that, this gives null, and
        // the request runs without status pages.
        if (manager == null && statusView.getParent() instanceof ViewGroup) {
            manager = LoadingAndRetryManager.create(statusView, new StatusConfig());
            // The wrapper keeps its manager; the map holds it weakly.
            manager.layout.setTag(manager);
            STATUS_MANAGERS.put(statusView, new WeakReference<>(manager));
        }
        return manager;
    }

    private void showLoading() {
        if (silent) {
            return;
        }
        LoadingAndRetryManager manager = statusManager();
        if (manager != null) {
            // The retry listener is replaced on every send. Because the manager is shared per
            // view, a retry tap resends whichever callback last loaded that view.
            View retry = manager.layout.getRetryView();
            if (retry != null) {
                retry.setOnClickListener(new RetryListener());
            }
            if (isAutoLoad()) {
                manager.showLoading();
            }
        }
        if (needsLoadingDialog()) {
            showLoadingDialog();
        }
    }

    private void showLoadingDialog() {
        // A dialog needs a live activity's window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Building or showing the dialog can still fail while the window is going away. The
        // failure is logged and the request goes on without a dialog.
        try {
            if (loadingDialog == null) {
                loadingDialog = new GifSpotsDialog(context);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.showDialog();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no loading dialog", e);
        }
    }

    /** Ends the loading states; the status view shows the content or the retry page. */
    private void stopLoading(boolean answered) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException e) {
                Log.w(TAG, "loading dialog already gone", e);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            // Both states are ended, because this class does not track whether the request was a
            // refresh or a load-more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
        if (!silent) {
            // answered is the status flag, so a status:false reply shows the retry page just as a
            // transport error does.
            if (answered) {
                showContent();
            } else {
                LoadingAndRetryManager manager = statusManager();
                if (manager != null) {
                    manager.showError();
                }
            }
        }
    }

    /**
     * Accepts a JSON boolean, or a primitive whose text is "true" in any case or "1". For example,
     * "status":1 gives "1" and counts as success; "status":1.0 gives "1.0", and "status":"yes" or
     * a missing status count as failure.
     */
    private static boolean isSuccess(JsonObject body) {
        JsonElement status = body.get("status");
        if (status == null || !status.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive value = status.getAsJsonPrimitive();
        if (value.isBoolean()) {
            return value.getAsBoolean();
        }
        String text = value.getAsString();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    /** The answer of one send: the body, and whether its status was true. */
    static class Answer {
        final String body;
        final boolean success;

        Answer(String body, boolean success) {
            this.body = body;
            this.success = success;
        }
    }

    /** OkGo's side of one send: reads the envelope off the main thread, then routes it. */
    class ResponseHandler extends AbsCallback<Answer> {

        @Override
        public Answer convertResponse(Response response) throws Exception {
            // A response body can be read only once, so it is read into a String here for both
            // parsing and the hooks. A missing body becomes "", which parses to JsonNull and fails
            // the object check.
            String body = response.body() != null ? response.body().string() : "";
            JsonElement json = new JsonParser().parse(body);
            if (!json.isJsonObject()) {
                // Thrown as an IOException so that OkGo reports it through onError and the user
                // sees the network message.
                throw new IOException("Not a JSON object: " + body);
            }
            return new Answer(body, isSuccess(json.getAsJsonObject()));
        }

        @Override
        public void onBefore(com.lzy.okgo.request.BaseRequest request) {
            // Loading starts before the subclass's onBefore, so the subclass sees the dialog and
            // status page already set.
            showLoading();
            BaseCallback.this.onBefore(request);
        }

        @Override
        public void onSuccess(Answer answer, Call call, Response response) {
            // Loading ends before the subclass runs, so a handler that calls showEmpty is not
            // overwritten afterwards by showContent.
            stopLoading(answer.success);
            try {
                if (answer.success) {
                    BaseCallback.this.onSuccess(answer.body);
                } else {
                    BaseCallback.this.onFailure(answer.body);
                }
            } catch (RuntimeException e) {
                // The body didn't have the shape the screen reads: a parse error.
                Log.e(TAG, "could not handle the answer of " + getUrl(), e);
                // Here onError follows a stopLoading that may already have shown the content page.
                BaseCallback.this.onError(e);
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            Log.w(TAG, "request failed: " + getUrl(), e);
            stopLoading(false);
            BaseCallback.this.onError(e);
        }

        @Override
        public void onAfter(Answer answer, Exception e) {
            // answer is null after a transport error, so onAfter receives a null body together
            // with the exception.
            BaseCallback.this.onAfter(answer != null ? answer.body : null, e);
        }
    }

    /** The status view's pages are the app's defaults; the retry page is wired on each send. */
    static class StatusConfig extends LoadingConfig {
        @Override
        public void onRetryViewCreated(View retryView) {
        }
    }

    /** A tap on the retry page sends the request again. */
    class RetryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Resends with this instance's current url and setters; params is cleared and filled
            // again.
            sendRequest();
        }
    }
}
