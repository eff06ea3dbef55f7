/*
 * Removes the activity reveal's overlay image from the decor view when the shrinking animation
 * ends. It reaches both through the RevealRunnable's listener, and a failed removal is only
 * printed.
 */
package com.briteren.curato.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RemoveViewListener extends AnimatorListenerAdapter {
	final RevealRunnable runnable;

	RemoveViewListener(RevealRunnable r) {
		super();
		this.runnable = r;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		try {
			runnable.listener.decorView.removeView(runnable.listener.imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
