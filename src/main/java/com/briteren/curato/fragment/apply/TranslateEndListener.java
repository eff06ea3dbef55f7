/*
 * Clears ApplyFragment.animating when a translation ends. It is built on the NineOldAndroids
 * animator classes, so it must be attached to their animators, not to the platform ones.
 */
package com.briteren.curato.fragment.apply;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Lets the web view move again once the current translation has ended.
 */
class TranslateEndListener extends AnimatorListenerAdapter {

    final ApplyFragment fragment;

    TranslateEndListener(ApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animating = false;
    }
}
