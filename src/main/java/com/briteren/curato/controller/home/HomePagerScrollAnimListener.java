/*
 * Runs when the share view's circular reveal ends. It turns background clicks back on, shows the
 * share view, and hides the scroll view and root layout.
 */
package com.briteren.curato.controller.home;

import android.view.View;

import com.briteren.curato.utils.CircularRevealUtils;

class HomePagerScrollAnimListener implements CircularRevealUtils.RevealCallback {
    final HomePagerScrollListener scrollListener;

    HomePagerScrollAnimListener(HomePagerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onRevealFinished() {
        scrollListener.controller.backgroundImage.setClickable(true);
        scrollListener.controller.shareView.setVisibility(View.VISIBLE);
        scrollListener.controller.scrollView.setVisibility(View.INVISIBLE);
        scrollListener.controller.rootLayout.setVisibility(View.INVISIBLE);
    }
}
