/*
 * Runnable that shows the layout's retry view, which the manager fills with the error state.
 */
package com.briteren.curato.ui.managerView;

@SuppressWarnings("all")
class ShowErrorRunnable implements Runnable {
    final LoadingAndRetryLayout layout;

    ShowErrorRunnable(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.show(layout.retryView);
    }
}
