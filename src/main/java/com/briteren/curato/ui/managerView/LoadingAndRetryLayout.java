/*
 * Keeps a content view and its loading, retry and empty pages as children of one FrameLayout. Each
 * setter inflates or takes a view, removes the slot's previous view and adds the new one; content
 * starts VISIBLE and the others GONE, so a new layout shows content. The show calls run on the
 * main thread, directly or by posting, and leave the chosen page VISIBLE and every other non-null
 * page GONE.
 */
package com.briteren.curato.ui.managerView;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a content view and its loading, retry (error) and empty pages in one frame; exactly one of
 * them is visible. LoadingAndRetryManager puts it where the content view was.
 */
public class LoadingAndRetryLayout extends FrameLayout {
    /**
     * Each page stays null until its setter runs; show and the getters cope with null.
     */
    View loadingView;
    View retryView;
    View emptyView;
    View contentView;
    private final LayoutInflater inflater;

    public LoadingAndRetryLayout(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void showLoading() {
        runOnMain(new ShowLoadingRunnable(this));
    }

    public void showRetry() {
        runOnMain(new ShowErrorRunnable(this));
    }

    public void showContent() {
        runOnMain(new ShowContentRunnable(this));
    }

    public void showEmpty() {
        runOnMain(new ShowEmptyRunnable(this));
    }

    /** Runs now on the main thread, else posts to it. */
    private void runOnMain(Runnable task) {
        // The two loopers match only when the caller is on the UI thread, where views may be
        // changed at once; any other thread queues the task through post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /** Shows view and hides the other pages. */
    void show(View view) {
        // A null or unknown target leaves every set page GONE; for example, show(null) hides all
        // four.
        for (View page : new View[]{loadingView, retryView, emptyView, contentView}) {
            if (page != null) {
                page.setVisibility(page == view ? View.VISIBLE : View.GONE);
            }
        }
    }

    public View setContentView(int layoutId) {
        // Passing this as root with attachToRoot false gives the view this frame's layout params
        // without adding it; replace does the adding.
        return setContentView(inflater.inflate(layoutId, this, false));
    }

    public View setContentView(View view) {
        // Content is added VISIBLE, unlike the other pages, so it shows until a show call changes
        // that.
        contentView = replace(contentView, view, View.VISIBLE);
        return contentView;
    }

    public View setLoadingView(int layoutId) {
        return setLoadingView(inflater.inflate(layoutId, this, false));
    }

    public View setLoadingView(View view) {
        loadingView = replace(loadingView, view, View.GONE);
        return loadingView;
    }

    public View setRetryView(int layoutId) {
        return setRetryView(inflater.inflate(layoutId, this, false));
    }

    public View setRetryView(View view) {
        retryView = replace(retryView, view, View.GONE);
        return retryView;
    }

    public View setEmptyView(int layoutId) {
        return setEmptyView(inflater.inflate(layoutId, this, false));
    }

    public View setEmptyView(View view) {
        emptyView = replace(emptyView, view, View.GONE);
        return emptyView;
    }

    /**
     * Removes the slot's previous view before adding the new one, so calling a setter twice leaves
     * one child for that slot. A null view only clears the slot and is returned as null.
     */
    private View replace(View old, View view, int visibility) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(visibility);
            addView(view);
        }
        return view;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getRetryView() {
        return retryView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getContentView() {
        return contentView;
    }
}
