/*
 * Finishes the growing half of an activity reveal. Once the overlay circle has covered the window,
 * it reports completion and applies the builder's transition animations. It then schedules
 * RevealRunnable, which reads its geometry from this listener's fields.
 */
package com.briteren.curato.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

class ActivityRevealListener extends AnimatorListenerAdapter {
	final ImageView imageView;
	final CircularRevealUtils.ActivityRevealBuilder builder;
	final int centerX;
	final int centerY;
	final int maxRadius;
	final long duration;
	final ViewGroup decorView;

	ActivityRevealListener(CircularRevealUtils.ActivityRevealBuilder b, ImageView iv, int cx, int cy, int r, long d, ViewGroup dv) {
		super();
		this.builder = b;
		this.imageView = iv;
		this.centerX = cx;
		this.centerY = cy;
		this.maxRadius = r;
		this.duration = d;
		this.decorView = dv;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		builder.notifyFinished();
		// This runs straight after the callback, so if the callback started or finished an
		// activity, these enter and exit animations apply to that switch.
		builder.activity.overridePendingTransition(builder.enterAnim, builder.exitAnim);

		// RevealRunnable runs 1000 ms later and reads the centre, full radius, duration, overlay
		// and decor view from this object.
		builder.view.postDelayed(new RevealRunnable(this), 1000);
	}
}
