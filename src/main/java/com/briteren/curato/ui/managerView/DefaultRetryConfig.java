/*
 * Fallback config the manager uses when none is given; it keeps every default layout and does
 * nothing with the retry view.
 */
package com.briteren.curato.ui.managerView;

import android.view.View;

@SuppressWarnings("all")
class DefaultRetryConfig extends LoadingConfig {
    final LoadingAndRetryManager manager;

    DefaultRetryConfig(LoadingAndRetryManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRetryViewCreated(View retryView) {

    }
}
