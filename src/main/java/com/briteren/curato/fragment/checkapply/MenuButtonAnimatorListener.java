/*
 * Makes the target visible at the moment its animator starts, so a button hidden before its
 * entrance animation appears only when that animation begins. The alpha change is left to the
 * animator.
 */
package com.briteren.curato.fragment.checkapply;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The menu buttons wait hidden (GONE, alpha 0) until their entrance animation starts; then the
 * button is shown and fades in.
 */
class MenuButtonAnimatorListener extends AnimatorListenerAdapter {

    final ApplyTypeMenuFragment fragment;
    final View target;

    MenuButtonAnimatorListener(ApplyTypeMenuFragment fragment, View target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        target.setVisibility(View.VISIBLE);
    }
}
