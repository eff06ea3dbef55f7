/*
 * Reacts to pull and scroll events from the home scroll view. A pull reset locks scrolling and
 * background taps, then reveals the share view, while the scroll position switches the header
 * background.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.R;
import com.briteren.curato.utils.CircularRevealUtils;
import com.briteren.curato.view.HeadZoomScrollView;

class HomePagerScrollListener implements HeadZoomScrollView.OnScrollEnoughListener {
    final HomePagerController controller;

    HomePagerScrollListener(HomePagerController controller) {
        this.controller = controller;
    }

    @Override
    public void onPullReset() {
        // Scrolling stays locked until the hide animation's end handler turns it back on.
        controller.scrollView.setScrollable(false);
        controller.backgroundImage.setClickable(false);
        CircularRevealUtils.showReveal(controller.shareView).setStartRadius(50.0F).setDuration(500L).startWithCallback(new HomePagerScrollAnimListener(this));
    }

    @Override
    public void onScrollEnough(boolean end) {
        // At the end the title bar and status bar become transparent (colour 0). Otherwise both
        // get the menu-head shape.
        if (end) {
            controller.titleHeader.setBackgroundColor(0);
            controller.statusBarView.setBackgroundColor(0);
        } else {
            controller.titleHeader.setBackgroundResource(R.drawable.shape_menu_head);
            controller.statusBarView.setBackgroundResource(R.drawable.shape_menu_head);
        }
    }
}
