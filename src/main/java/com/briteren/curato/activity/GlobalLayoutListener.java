/*
 * Called on every layout pass of the tree it is registered on. It compares the window's visible
 * bottom with the root view's height, then shows or hides the activity's overlay view to match.
 */
package com.briteren.curato.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the tablet screen's visible height: while the soft keyboard covers more than a quarter
 * of it, the menu is dimmed and blocked, so a page being typed into is not switched away from.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PadMainActivity activity;
    final View rootView;

    GlobalLayoutListener(PadMainActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: root 1200 px and visible bottom 700 px gives 500 > 300, so the keyboard counts
        // as shown.
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 4;
        activity.findViewById(com.briteren.curato.R.id.pad_activity_menu_view_alpha)
                .setVisibility(keyboardShown ? View.VISIBLE : View.GONE);
    }
}
