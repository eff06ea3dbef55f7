/*
 * Draws an on/off switch from two background bitmaps and a sliding thumb bitmap, all scaled at
 * construction to dimension resources, and keeps its state in its own checked field instead of
 * CheckBox's. A touch counts either as a tap or as a drag. A tap animates to the opposite state. A
 * drag moves the thumb and, on release, animates toward the side the thumb has passed the middle
 * of. Animation advances thumbX once per 16 ms frame through messages to animationHandler until an
 * end is reached, then schedules the final state change. setChecked snaps the thumb and background
 * and notifies the public listener before the internal one.
 */
package com.tallalix.settingview.lib.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tallalix.settingview.R;

@SuppressLint("HandlerLeak")
public class SwitchButton extends CheckBox {
	
	/**
	 * Posted on a tap so the click runs after the touch event returns; one instance is reused
	 * across taps.
	 */
	private class ClickTask implements Runnable {

        @Override
        public void run() {
            performClick();
        }
    }
	/**
	 * Runs one animation step and reposts itself; once stopAnimation clears animating, the next
	 * run returns and the loop ends.
	 */
	private final class AnimationTask implements Runnable {
		@Override
		public void run() {
			if (!animating) {
				return;
			}
			stepAnimation();
			postAnimation(this);
		}
	}
	public static final int ANIMATION_FRAME_MS = 16;
	private static final int ANIMATE_MESSAGE = 1000;
	/**
	 * Bitmaps drawn by onDraw. currentBg follows the checked state, and currentThumb shows the
	 * pressed image from down to up.
	 */
	private Bitmap currentBg;
	private Bitmap currentThumb;
	private Bitmap bgOnBitmap, bgOffBitmap;
	private Bitmap thumbNormalBitmap, thumbPressedBitmap;
	private Paint paint;// Drawing tool
	// variable for AnimationTask
	private float animSpeed;
	private boolean animating = false;
	private float animVelocity;
	private float animX;
	// variable for checking
	private boolean checked;
	// variable for notification
	private boolean notifying;
	// the width size of whole SwitchButton
	private float viewWidth;
	// the height size of whole SwitchButton
	private float viewHeight;
	// the width of thumb
	private float thumbWidth;
	// the max X coordinate of thumb
	private float maxThumbX;
	// the min X coordinate of thumb
	private float minThumbX;
	// the X coordinate of thumb, which is the left X of thumb bitmap
	private float thumbX;
	// variable for touch down event
	private float downX;
	private float downY;
	private float downThumbX;
	private int tapTimeout;
	// variable for onTouchEvent, when the translation of touch move is over
	// this, we regard it as move gesture
	private int touchSlop;
	// checked state to animate to when a drag gesture ends
	private boolean targetChecked;
	private ClickTask clickTask;
	private final float ANIMATION_SPEED_DP = 350;
	// paint alpha
	private final int ENABLED_ALPHA = 255;
	/**
	 * Layer alpha used in onDraw: 255 when enabled, 255 / 3 = 85 when disabled.
	 */
	private int alpha = ENABLED_ALPHA;
	private android.widget.CompoundButton.OnCheckedChangeListener listener;
	private android.widget.CompoundButton.OnCheckedChangeListener internalListener;
	private RectF rect;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		// using DisplayMetrics to compute
		Resources res = context.getResources();
		int bgWidth = (int)TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.switch_button_width), getResources().getDisplayMetrics());
		int bgHeight = (int)TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.switch_button_height), getResources().getDisplayMetrics());
		// initial setting, such as checking mode, status
		tapTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		bgOnBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_bg_green);
		bgOffBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_bg_white);

		thumbNormalBitmap = BitmapFactory.decodeResource(res,
				R.drawable.switch_btn_normal);
		thumbPressedBitmap = BitmapFactory.decodeResource(res,
				R.drawable.switch_btn_pressed);
		
		bgOnBitmap = Bitmap.createScaledBitmap(bgOnBitmap, bgWidth, bgHeight, true);
		bgOffBitmap = Bitmap.createScaledBitmap(bgOffBitmap, bgWidth, bgHeight, true);
		// The thumb is scaled to a square as tall as the background, so thumbWidth equals bgHeight
		// and the thumb travels bgWidth - bgHeight pixels.
		thumbNormalBitmap = Bitmap.createScaledBitmap(thumbNormalBitmap, bgHeight, bgHeight, true);
		thumbPressedBitmap = Bitmap.createScaledBitmap(thumbPressedBitmap, bgHeight, bgHeight, true);
		
		currentThumb = thumbNormalBitmap;
		currentBg = checked ? bgOnBitmap : bgOffBitmap;

		viewWidth = bgOnBitmap.getWidth();
		viewHeight = bgOnBitmap.getHeight();
		thumbWidth = thumbNormalBitmap.getWidth();

		// variables for thumb min and max coordinate
		minThumbX = 0;
		maxThumbX = viewWidth - thumbWidth; // thumbX : [0, maxThumbX]

		thumbX = checked ? maxThumbX : minThumbX;

		// animation speed is 350 DP per second
		animSpeed = (int)(res.getDisplayMetrics().density * ANIMATION_SPEED_DP
				+ .5f);
	
		// Bounds of the alpha layer saved in onDraw, matching the measured size.
		rect = new RectF(0f, 0f, viewWidth, viewHeight);
	}

	@Override
	public void setEnabled(boolean enabled) {
		alpha = enabled ? ENABLED_ALPHA : ENABLED_ALPHA / 3;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * Hands the final state to a ToggleRunnable posted 10 ms later, rather than setting it inside
	 * the animation step.
	 */
	private void scheduleCheck(boolean checked) {
        Runnable targetTask = new ToggleRunnable(this, checked);
        postDelayed(targetTask, 10);
    }
	
	@Override
	public void setChecked(boolean checked) {
		// A call with the current value does nothing, so no redraw or callback happens.
		if (this.checked != checked) {
			this.checked = checked;
			thumbX = checked ? maxThumbX : minThumbX;
			currentBg = checked ? bgOnBitmap : bgOffBitmap;
			invalidate();

			// Re-entry guard: a setChecked made from inside a callback still updates the state and
			// redraws, but fires no further callbacks.
			if (notifying) {
				return;
			}

			notifying = true;

			if (listener != null) {
				listener.onCheckedChanged(this, this.checked);
			}

			if (internalListener != null) {
				internalListener.onCheckedChanged(this, this.checked);
			}
			notifying = false;
		}
	}

	@Override
	public void setOnCheckedChangeListener(
			OnCheckedChangeListener onCheckedChangeListener) {
		this.listener = onCheckedChangeListener;
	}

	/**
	 * Second listener, called after the public one; setOnCheckedChangeListener never replaces it.
	 */
	void setInternalListener(OnCheckedChangeListener internalListener) {
		this.internalListener = internalListener;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		// Distances from the last ACTION_DOWN point; only the ACTION_UP branch uses them.
		final float deltaX = Math.abs(x - downX);
		final float deltaY = Math.abs(y - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true); // don't let
				// ScrollView
				// or other
				// parent
				// intercept
				// event
			}
			downX = x;
			downY = y;

			currentThumb = thumbPressedBitmap;

			// A drag starts from the resting end for the current state, not from wherever an
			// animation left the thumb.
			downThumbX = checked ? maxThumbX : minThumbX;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final long time = event.getEventTime() - event.getDownTime();
			// The thumb follows the finger, clamped to [minThumbX, maxThumbX].
			thumbX = downThumbX + (x - downX);

			if (thumbX >= maxThumbX) {
				thumbX = maxThumbX;
			}

			if (thumbX <= minThumbX) {
				thumbX = minThumbX;
			}
			// The side is chosen by passing the centre: with viewWidth 100 and thumbWidth 50, any
			// thumbX above 25 targets checked.
			targetChecked = thumbX > (viewWidth / 2 - thumbWidth / 2) ? true
					: false;
			break;
		}
		case MotionEvent.ACTION_UP:
			currentThumb = thumbNormalBitmap;
			final float time = event.getEventTime() - event.getDownTime();
			// A release within touchSlop on both axes and before tapTimeout counts as a tap;
			// anything else ends a drag and animates to targetChecked.
			if (deltaY < touchSlop && deltaX < touchSlop && time < tapTimeout) {
				if (clickTask == null) {
					clickTask = new ClickTask();
					// reuse clickTask to save little GC
				}
				// post returns false when the view has no attached handler, so in that case the
				// click runs at once.
				if (!post(clickTask)) {
					performClick();
				}
				break;
			}
			startAnimation(targetChecked);
			break;
		}

		invalidate();

		// The event is reported as consumed only while the view is enabled.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// Animates toward the opposite state; checked itself changes only after the animation
		// reaches an end.
		startAnimation(!checked);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.saveLayerAlpha(rect, alpha, Canvas.ALL_SAVE_FLAG);
		// draw background
		canvas.drawBitmap(currentBg, 0, 0, paint);
		// draw thumb
		canvas.drawBitmap(currentThumb, thumbX, 0, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always takes the scaled background bitmap size.
		setMeasuredDimension((int) viewWidth, (int) viewHeight);
	}

	private void startAnimation(boolean newStatus) {
		// The first step runs synchronously, and later steps follow one frame apart through
		// postAnimation.
		animating = true;
		// compute speed when animation start rather than in the AnimationTask,
		// because the value is fixed and don't compute it repeatedly
		animVelocity = newStatus ? animSpeed : -animSpeed;
		animX = thumbX;
		new AnimationTask().run();
	}

	private void stopAnimation() {
		animating = false;
	}

	private void stepAnimation() {
		// Moves animSpeed pixels per second scaled to one frame. At density 2, animSpeed is
		// (int)(2 * 350 + 0.5) = 700, so each 16 ms step moves 700 * 16 / 1000 = 11.2 pixels.
		// Reaching either end clamps the thumb, stops the loop and schedules the matching state.
		animX += animVelocity * ANIMATION_FRAME_MS / 1000;

		if (animX <= minThumbX) {
			stopAnimation();
			animX = minThumbX; // if overflow min, then set it be min
			scheduleCheck(false);
		} else if (animX >= maxThumbX) {
			stopAnimation();
			animX = maxThumbX; // if overflow max, then set it be max
			scheduleCheck(true);
		}
		thumbX = animX;
		invalidate();
	}

	/**
	 * Wraps the task in a message tagged ANIMATE_MESSAGE and sends it to animationHandler one
	 * frame later.
	 */
	public void postAnimation(Runnable animationTask) {
		Message msg = new Message();
		msg.what = ANIMATE_MESSAGE;
		msg.obj = animationTask;
		animationHandler.sendMessageDelayed(msg, ANIMATION_FRAME_MS);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler animationHandler = new AnimationHandler(this);
}
