/*
 * Runs on every layout pass of the root view, compares the visible window frame with the root
 * view's height, and acts only when the keyboard state differs from fragment.loaded, so repeated
 * layouts in the same state do nothing.
 */
package com.briteren.curato.fragment.apply;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Watches the root layout for the soft keyboard: when it opens, the web view slides up by the
 * form's offset; when it closes, the web view slides back.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ApplyFragment fragment;

    LayoutListener(ApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        fragment.rootLayout.getWindowVisibleDisplayFrame(visible);
        int screenHeight = fragment.rootLayout.getRootView().getHeight();
        // The keyboard counts as open when it covers more than a quarter of the screen.
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 4;
        if (keyboardShown && !fragment.loaded) {
            fragment.handler.sendEmptyMessage(1);
            fragment.animateTranslation(0, -fragment.offsetHeight);
        } else if (!keyboardShown && fragment.loaded) {
            fragment.handler.sendEmptyMessage(0);
            fragment.animateTranslation(-fragment.offsetHeight, 0);
        }
    }
}
