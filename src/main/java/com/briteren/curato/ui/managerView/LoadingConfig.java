/*
 * Base config for LoadingAndRetryManager. Every id defaults to 0, which equals NO_LAYOUT, and
 * every view defaults to null, so each has* check is false until a subclass overrides the id or
 * the view. Only the retry hook must be written; the other two hooks do nothing.
 */
package com.briteren.curato.ui.managerView;

import android.view.View;

public abstract class LoadingConfig {
    public boolean hasLoadingLayout() {
        // True if either source is set; the manager then prefers the id over the view.
        return getLoadingLayoutId() != 0 || getLoadingView() != null;
    }

    public boolean hasErrorLayout() {
        return getErrorLayoutId() != 0 || getErrorView() != null;
    }

    public boolean hasEmptyLayout() {
        return getEmptyLayoutId() != 0 || getEmptyView() != null;
    }

    public int getLoadingLayoutId() {
        return 0;
    }

    public int getErrorLayoutId() {
        return 0;
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    public View getLoadingView() {
        return null;
    }

    public View getErrorView() {
        return null;
    }

    public View getEmptyView() {
        return null;
    }

    public abstract void onRetryViewCreated(View retryView);

    public void onLoadingViewCreated(View loadingView) {
    }

    public void onEmptyViewCreated(View emptyView) {
    }
}
