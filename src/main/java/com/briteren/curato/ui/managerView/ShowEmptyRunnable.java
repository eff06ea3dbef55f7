/*
 * Runnable that makes the layout show its empty view through the layout's show method.
 */
package com.briteren.curato.ui.managerView;

@SuppressWarnings("all")
class ShowEmptyRunnable implements Runnable {
    final LoadingAndRetryLayout layout;

    ShowEmptyRunnable(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.show(layout.emptyView);
    }
}
