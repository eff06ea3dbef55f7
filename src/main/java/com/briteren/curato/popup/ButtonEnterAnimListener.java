/*
 * Shows one IndexMenuPopup button when its enter animator starts, so the button never appears
 * before the animation moves it.
 */
package com.briteren.curato.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A menu button was left invisible by initButtons; it shows as its enter animation starts.
 */
class ButtonEnterAnimListener extends AnimatorListenerAdapter {

    final IndexMenuPopup popup;
    /**
     * Each listener shows only the view passed to its constructor.
     */
    final View button;

    ButtonEnterAnimListener(IndexMenuPopup popup, View button) {
        this.popup = popup;
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        button.setVisibility(View.VISIBLE);
    }
}
