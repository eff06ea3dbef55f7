/*
 * Runs the shrinking half of an activity reveal. It animates the overlay circle from the full
 * radius back to the builder's start radius, then removes the overlay.
 */
package com.briteren.curato.utils;

import android.animation.Animator;
import android.view.ViewAnimationUtils;

class RevealRunnable implements Runnable {
    final ActivityRevealListener listener;

    RevealRunnable(ActivityRevealListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        // Returns without animating or removing the overlay once the activity is finishing.
        if (listener.builder.activity.isFinishing()) {
            return;
        }

        try {
            Animator hideAnim = ViewAnimationUtils.createCircularReveal(listener.imageView,
                    listener.centerX,
                    listener.centerY,
                    listener.maxRadius,
                    listener.builder.radius);
            // Uses the full duration, whereas the growing phase used 90 % of it.
            hideAnim.setDuration(listener.duration);
            hideAnim.addListener(new RemoveViewListener(this));
            hideAnim.start();
        } catch (Exception e) {
            // If the shrinking animator fails, the overlay is removed at once.
            e.printStackTrace();
            try {
                listener.decorView.removeView(listener.imageView);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
