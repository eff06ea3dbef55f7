package com.briteren.curato.dialog.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Plays the spots' animators of SpotsDialog together (each keeps its own start delay) and starts
 * them again every time the whole set has ended, until stop() is called.
 */
public class AnimatorPlayer extends AnimatorListenerAdapter {

    private final Animator[] animators;
    private AnimatorSet set;
    private boolean stopped;

    public AnimatorPlayer(Animator[] animators) {
        this.animators = animators;
    }

    public void play() {
        stopped = false;
        set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(this);
        set.start();
    }

    public void stop() {
        stopped = true;
        if (set != null) {
            set.removeAllListeners();
            set.cancel();
            set = null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!stopped && animation == set) {
            play();
        }
    }
}
