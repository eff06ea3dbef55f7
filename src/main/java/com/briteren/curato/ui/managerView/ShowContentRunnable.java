/*
 * Runnable that makes the layout show its content view through the layout's show method.
 */
package com.briteren.curato.ui.managerView;

@SuppressWarnings("all")
class ShowContentRunnable implements Runnable {
    final LoadingAndRetryLayout layout;

    ShowContentRunnable(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.show(layout.contentView);
    }
}
