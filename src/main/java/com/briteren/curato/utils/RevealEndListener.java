/*
 * When the animator ends, applies a view reveal's final visibility and fires its callback through
 * ViewRevealBuilder.applyFinalState.
 */
package com.briteren.curato.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RevealEndListener extends AnimatorListenerAdapter {
	final CircularRevealUtils.ViewRevealBuilder builder;

	RevealEndListener(CircularRevealUtils.ViewRevealBuilder b) {
		super();
		this.builder = b;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		builder.applyFinalState();
	}
}
