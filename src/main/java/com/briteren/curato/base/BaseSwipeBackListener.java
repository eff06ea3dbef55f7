/*
 * SwipeListener for a BaseActivity page. Only the edge touch does any work; the scroll and close
 * callbacks are empty.
 */
package com.briteren.curato.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jude.swipbackhelper.SwipeListener;

/**
 * Swipe-back of a BaseActivity page. The soft keyboard is hidden as soon as a swipe starts at the
 * edge, so it does not stay over the page below.
 */
class BaseSwipeBackListener implements SwipeListener {

    final BaseActivity activity;

    BaseSwipeBackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float percent, int px) {
    }

    @Override
    public void onEdgeTouch() {
        // With nothing focused, nothing is hidden. The focused view's window token names the
        // window whose soft keyboard is hidden.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onScrollToClose() {
    }
}
