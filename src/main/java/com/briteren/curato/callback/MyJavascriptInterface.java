/*
 * Page script calls toast and close through this bridge, on a thread other than the UI thread, so
 * each call is wrapped in a Runnable and posted to the activity's UI thread. Only an Activity
 * context can run either call; with any other context both calls do nothing.
 */
package com.briteren.curato.callback;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.briteren.curato.utils.ToastUtils;

/**
 * The JS bridge of the legacy web forms (apply and report pages), added to their WebViews as the
 * global object "mobile". A page calls mobile.toast(text) to show a message and mobile.close() when
 * it is done (e.g. after a submit) to leave it.
 */
public class MyJavascriptInterface {

    /**
     * The context is kept for the bridge's whole life, and both calls need it to be an Activity to
     * do anything.
     */
    private final Context context;

    public MyJavascriptInterface(Context context) {
        this.context = context;
    }

    /** Shows text as a toast. */
    @JavascriptInterface
    public void toast(final String text) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ToastTask(context, text));
        }
    }

    /** Leaves the page as the back key would (an activity closes, a pad fragment pops). */
    @JavascriptInterface
    public void close() {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new CloseTask((Activity) context));
        }
    }

    static class ToastTask implements Runnable {
        final Context context;
        final String text;

        ToastTask(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        @Override
        public void run() {
            ToastUtils.showToast(context, text);
        }
    }

    static class CloseTask implements Runnable {
        final Activity activity;

        CloseTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // A second close, queued before the first one ran, finds the activity finishing and
            // does not press back again.
            if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
        }
    }
}
