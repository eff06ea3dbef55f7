/*
 * Runnable that makes the layout show its loading view through the layout's show method.
 */
package com.briteren.curato.ui.managerView;

@SuppressWarnings("all")
class ShowLoadingRunnable implements Runnable {
    final LoadingAndRetryLayout layout;

    ShowLoadingRunnable(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.show(layout.loadingView);
    }
}
