/*
 * Runs when the circular hide of the share view ends. It hides the share view, brings back the
 * root layout and scroll view, unlocks scrolling and resets the zoomed head. This undoes the view
 * state that the scroll listener's reveal set up.
 */
package com.briteren.curato.controller.home;

import android.view.View;

import com.briteren.curato.utils.CircularRevealUtils;

class HomePagerFabAnimListener implements CircularRevealUtils.RevealCallback {
    final HomePagerFabClickListener clickListener;

    HomePagerFabAnimListener(HomePagerFabClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRevealFinished() {
        clickListener.controller.shareView.setVisibility(View.INVISIBLE);
        clickListener.controller.rootLayout.setVisibility(View.VISIBLE);
        clickListener.controller.scrollView.setVisibility(View.VISIBLE);
        clickListener.controller.scrollView.setScrollable(true);
        clickListener.controller.scrollView.resetHead();
    }
}
