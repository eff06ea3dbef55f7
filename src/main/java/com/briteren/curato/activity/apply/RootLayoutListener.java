/*
 * Runs on each layout of the apply form and compares the keyboard state with
 * activity.keyboardVisible, acting only on a change: it posts message 1 or 0 to the activity's
 * handler and starts the matching slide.
 */
package com.briteren.curato.activity.apply;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Watches the root layout for the soft keyboard: when it opens, the web view slides up by the
 * form's content offset; when it closes, the web view slides back.
 */
class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ApplyActivity activity;

    RootLayoutListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activity.rootLayout.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.rootLayout.getRootView().getHeight();
        // The keyboard counts as open when it covers more than a quarter of the screen.
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 4;
        // Acting only on transitions keeps repeated layouts from restarting the slide;
        // keyboardVisible itself is not set here.
        if (keyboardShown && !activity.keyboardVisible) {
            activity.handler.sendEmptyMessage(1);
            // Slides from 0 to -contentOffset on open, and on close from -contentOffset back to 0.
            activity.slideWebView(0, -activity.contentOffset);
        } else if (!keyboardShown && activity.keyboardVisible) {
            activity.handler.sendEmptyMessage(0);
            activity.slideWebView(-activity.contentOffset, 0);
        }
    }
}
