/*
 * Clears the activity's isAnimating flag when the slide animation ends; the other animation
 * callbacks keep the adapter's empty defaults.
 */
package com.briteren.curato.activity.apply;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Lets the web view slide again once the current slide has ended.
 */
class SlideAnimatorListener extends AnimatorListenerAdapter {

    final ApplyActivity activity;

    SlideAnimatorListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isAnimating = false;
    }
}
