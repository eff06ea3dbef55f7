/*
 * Shows IndexMenuPopup's week-day and date views when the animator this listener is attached to
 * starts, so both stay visible for the whole slide.
 */
package com.briteren.curato.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The date block (week day and date) is shown as its slide starts, in or out.
 */
class DayContainerAnimListener extends AnimatorListenerAdapter {

    final IndexMenuPopup popup;

    DayContainerAnimListener(IndexMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing here hides them again, because onAnimationEnd keeps the adapter's empty default.
        popup.dayContainer.setVisibility(View.VISIBLE);
        popup.dateView.setVisibility(View.VISIBLE);
    }
}
