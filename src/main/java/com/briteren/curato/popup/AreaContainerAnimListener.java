/*
 * Shows IndexMenuPopup's location and temperature views when the animator this listener is
 * attached to starts, so both are visible for the whole slide.
 */
package com.briteren.curato.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The weather block (location and temperature) is shown as its slide starts, in or out.
 */
class AreaContainerAnimListener extends AnimatorListenerAdapter {

    final IndexMenuPopup popup;

    AreaContainerAnimListener(IndexMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing here hides them again, because onAnimationEnd keeps the adapter's empty default.
        popup.areaContainer.setVisibility(View.VISIBLE);
        popup.temperatureView.setVisibility(View.VISIBLE);
    }
}
