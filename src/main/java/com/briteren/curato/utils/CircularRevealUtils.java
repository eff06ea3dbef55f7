/*
 * Builds and runs circular reveal animations, either on one view (show or hide) or as a
 * window-sized overlay that grows from a view's centre and later shrinks away. Static defaults set
 * through setDefaults feed both builders. ViewRevealBuilder hands completion to RevealEndListener,
 * while ActivityRevealBuilder chains ActivityRevealListener, RevealRunnable and
 * RemoveViewListener. Below API 21 no animation runs, and only the final state or callback is
 * applied.
 */
package com.briteren.curato.utils;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CircularRevealUtils {
	public static final long defaultDuration = 618;
	public static final int DEFAULT_FLAGS = 0;

	/**
	 * These stay null until setDefaults is called, and the getters fall back to defaultDuration or
	 * the white colour resource while they are null.
	 */
	private static Long customRevealDuration, customTransitionDuration;
	private static Integer customColor;

	/**
	 * Builders read the colour and reveal duration when they are created, and the transition
	 * duration when start runs. Call this before building for every value to take effect.
	 */
	public static void setDefaults(long customRevealDuration, long customTransitionDuration, int customColor) {
		CircularRevealUtils.customRevealDuration = customRevealDuration;
		CircularRevealUtils.customTransitionDuration = customTransitionDuration;
		CircularRevealUtils.customColor = customColor;
	}

	private static long getCustomRevealDuration() {
		if (customRevealDuration != null) {
			return customRevealDuration;
		}
		return defaultDuration;
	}

	private static long getCustomTransitionDuration() {
		if (customTransitionDuration != null) {
			return customTransitionDuration;
		}
		return defaultDuration;
	}

	private static int getCustomColor() {
		if (customColor != null) {
			return customColor;
		}
		return android.R.color.white;
	}

	public static ViewRevealBuilder showReveal(View view) {
		return new ViewRevealBuilder(view, true);
	}

	public static ViewRevealBuilder hideReveal(View view) {
		return new ViewRevealBuilder(view, false);
	}

	public static ActivityRevealBuilder activityReveal(Activity activity, View targetView) {
		return new ActivityRevealBuilder(activity, targetView);
	}

	/**
	 * ViewAnimationUtils.createCircularReveal needs API 21, which start checks at runtime, hence
	 * the lint suppression.
	 */
	@SuppressLint("NewApi")
	public static class ActivityRevealBuilder {
		Activity activity;
		View view;
		/**
		 * The radius in pixels that the overlay circle grows from, and that RevealRunnable shrinks
		 * it back to; it is 0 by default.
		 */
		float radius = 0f;
		/**
		 * This is used as a resource id: start passes it to setImageResource to fill the overlay.
		 */
		private int color = CircularRevealUtils.getCustomColor();
		/**
		 * Null means start derives the duration from how far the circle must spread.
		 */
		private Long duration;
		int enterAnim = android.R.anim.fade_in, exitAnim = android.R.anim.fade_out;
		private RevealCallback callback;

		public ActivityRevealBuilder(Activity activity, View targetView) {
			this.activity = activity;
			this.view = targetView;
		}

		public ActivityRevealBuilder setRadius(float radius) {
			this.radius = radius;
			return this;
		}

		public ActivityRevealBuilder setColor(int color) {
			this.color = color;
			return this;
		}

		public ActivityRevealBuilder setDuration(long duration) {
			this.duration = duration;
			return this;
		}

		public ActivityRevealBuilder setTransitionAnim(int enterAnimRes, int exitAnimRes) {
			this.enterAnim = enterAnimRes;
			this.exitAnim = exitAnimRes;
			return this;
		}

		/**
		 * Adds a window-sized ImageView to the decor view and grows it as a circle centred on the
		 * target view. The callback must not be null, because notifyFinished calls it directly,
		 * including at once on old platforms or when the animator fails.
		 */
		public void start(RevealCallback callback) {
			this.callback = callback;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				notifyFinished();
				return;
			}

			final int[] location = new int[2];
			view.getLocationInWindow(location);

			// The target's centre in window coordinates, used as the circle centre inside the
			// decor view.
			final int cx = location[0] + view.getWidth() / 2;
			final int cy = location[1] + view.getHeight() / 2;

			final ImageView imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(color);

			final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

			int rootX = decorView.getWidth(), rootY = decorView.getHeight();

			// The overlay takes the decor view's current size, so a decor view that is not laid
			// out yet gives a zero-sized overlay.
			decorView.addView(imageView, rootX, rootY);

			// The distance from the centre to the farthest window corner, plus 1 to cover
			// truncation. For example, a 1080x1920 window with centre (200, 300) gives xx = 880,
			// yy = 1620 and radius3 = 1843 + 1 = 1844.
			int xx = Math.max(cx, rootX - cx);
			int yy = Math.max(cy, rootY - cy);
			final int radius3 = (int) Math.sqrt(xx * xx + yy * yy) + 1;
			int realWidth = decorView.getWidth(), realHeight = decorView.getHeight();
			// The full window diagonal plus 1, which is 2203 for 1080x1920.
			final int radius2 = (int) Math.sqrt(realWidth * realWidth + realHeight * realHeight) + 1;

			try {
				Animator animator = ViewAnimationUtils.createCircularReveal(imageView, cx, cy, this.radius, radius3);

				// Without an explicit duration, the transition default is scaled by the square
				// root of the needed radius over the diagonal. 618 * sqrt(1844 / 2203) gives 565
				// ms, so centres nearer the middle finish sooner.
				if (duration == null) {
					final double ratio = radius3 * 1.0 / radius2;
					duration = (long) (getCustomTransitionDuration() * Math.sqrt(ratio));
				}

				// The growing phase takes 90 % of the duration (508 ms for 565), while the shrink
				// in RevealRunnable uses the full value.
				animator.setDuration((long) (duration * 0.9));
				animator.addListener(new ActivityRevealListener(this, imageView, cx, cy, radius3, duration, decorView));
				animator.start();
			} catch (Exception e) {
				e.printStackTrace();
				notifyFinished();
			}
		}

		/**
		 * Package-private so that ActivityRevealListener can report completion after the growing
		 * animation.
		 */
		final void notifyFinished() {
			callback.onRevealFinished();
		}
	}

	/**
	 * Animates one view. A show reveal grows from startRadius 0 and leaves the view visible; a
	 * hide reveal shrinks to endRadius 0 and then makes the view invisible.
	 */
	@SuppressLint("NewApi")
	public static class ViewRevealBuilder {
		private View view;
		private boolean show;
		/**
		 * Boxed so that null can mean not set; start fills whichever radius is missing with the
		 * computed maximum.
		 */
		private Float startRadius, endRadius;
		private long duration;
		private View target;
		private RevealCallback callback;

		public ViewRevealBuilder(View view, boolean show) {
			// The reveal duration default is captured here, so a later setDefaults call does not
			// change a builder that already exists.
			this.duration = getCustomRevealDuration();

			this.view = view;
			this.show = show;
			if (show) {
				startRadius = 0F;
			} else {
				endRadius = 0F;
			}
		}

		public ViewRevealBuilder anchorTo(View target) {
			this.target = target;
			return this;
		}

		public ViewRevealBuilder setStartRadius(float startRadius) {
			this.startRadius = startRadius;
			return this;
		}

		public ViewRevealBuilder setEndRadius(float endRadius) {
			this.endRadius = endRadius;
			return this;
		}

		public ViewRevealBuilder setDuration(long duration) {
			this.duration = duration;
			return this;
		}

		@Deprecated
		public ViewRevealBuilder setCallback(RevealCallback callback) {
			this.callback = callback;
			return this;
		}

		public void start() {
			startWithCallback(null);
		}

		/**
		 * A null callback is allowed, because applyFinalState checks it before calling. This call
		 * replaces any callback given through setCallback.
		 */
		public void startWithCallback(RevealCallback callback) {
			this.callback = callback;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				applyFinalState();
				return;
			}
			int x, y;
			int maxRadius;
			// With an anchor, the circle centre is the anchor's centre, clamped into the view's
			// bounds and converted to view-local coordinates; the radius reaches the farthest
			// corner. For example, a view at (100, 200) sized 400x300 with an anchor centre at
			// (50, 600) gives x = 0, y = 300, d1 = 400, d2 = 300 and maxRadius = 501.
			if (target != null) {
				int[] location = new int[2];
				target.getLocationInWindow(location);
				int targetCenterX = location[0] + target.getWidth() / 2;
				int targetCenterY = location[1] + target.getHeight() / 2;

				int[] parentLocation = new int[2];
				view.getLocationInWindow(parentLocation);
				int left = parentLocation[0];
				int top = parentLocation[1];

				int closeToX = Math.min(Math.max(left, targetCenterX), left + view.getWidth());
				int closeToY = Math.min(Math.max(top, targetCenterY), top + view.getHeight());

				int parentViewWidth = view.getWidth();
				int parentViewHeight = view.getHeight();

				x = closeToX - left;
				y = closeToY - top;

				int d1 = Math.max(x, parentViewWidth - x);
				int d2 = Math.max(y, parentViewHeight - y);

				maxRadius = (int) Math.sqrt(d1 * d1 + d2 * d2) + 1;
			} else {
				// Without an anchor, the circle starts at the view centre and the radius is the
				// full diagonal plus 1.
				x = view.getWidth() / 2;
				y = view.getHeight() / 2;
				int w = view.getWidth();
				int h = view.getHeight();
				maxRadius = (int) Math.sqrt(w * w + h * h) + 1;
			}

			// Only the radius the caller did not set is filled: show grows up to maxRadius, and
			// hide shrinks from it. Values given through the setters win.
			if (show && endRadius == null) {
				endRadius = maxRadius + 0f;
			} else if (!show && startRadius == null) {
				startRadius = maxRadius + 0f;
			}

			try {
				Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, endRadius);
				// The view is made visible before the animation starts so that a show reveal can
				// be seen; a hiding view stays visible until applyFinalState runs.
				view.setVisibility(View.VISIBLE);
				animator.setDuration(duration);
				animator.addListener(new RevealEndListener(this));
				animator.start();
			} catch (Exception e) {
				e.printStackTrace();
				applyFinalState();
			}
		}

		/**
		 * Package-private so that RevealEndListener can call it. It is also the fallback for old
		 * platforms and failed animators, so each path through startWithCallback ends here.
		 */
		final void applyFinalState() {
			if (show) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
			if (callback != null) {
				callback.onRevealFinished();
			}
		}
	}

	/**
	 * The single completion hook used by both builders.
	 */
	public interface RevealCallback {
		public void onRevealFinished();
	}
}
