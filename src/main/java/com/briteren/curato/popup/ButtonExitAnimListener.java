/*
 * Calls IndexMenuPopup.dismissPopup when the exit animator this listener is attached to ends.
 */
package com.briteren.curato.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the popup once a button has faded out; the later buttons find it already closed.
 */
class ButtonExitAnimListener extends AnimatorListenerAdapter {

    final IndexMenuPopup popup;

    ButtonExitAnimListener(IndexMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This runs at the end rather than the start, so the fade is seen before the popup closes.
        popup.dismissPopup();
    }
}
