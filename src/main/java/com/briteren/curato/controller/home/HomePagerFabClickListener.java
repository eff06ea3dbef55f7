/*
 * Starts hiding the share view with a 500 ms circular animation that ends at radius 50. The view
 * swap that follows is handed to HomePagerFabAnimListener.
 */
package com.briteren.curato.controller.home;

import android.view.View;

import com.briteren.curato.utils.CircularRevealUtils;

class HomePagerFabClickListener implements View.OnClickListener {
    final HomePagerController controller;

    HomePagerFabClickListener(HomePagerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The background image stops taking clicks here. Only the scroll reveal's end handler
        // turns clicks back on.
        controller.backgroundImage.setClickable(false);
        CircularRevealUtils.hideReveal(controller.shareView)
                .setEndRadius(50.0F)
                .setDuration(500L)
                .startWithCallback(new HomePagerFabAnimListener(this));
    }
}
