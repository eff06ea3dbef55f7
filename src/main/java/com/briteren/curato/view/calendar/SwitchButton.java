/*
 * A sliding on/off switch built on CheckBox that keeps its own checked flag and thumb position and
 * draws itself from bitmaps. ACTION_DOWN stops the parent from intercepting the gesture.
 * ACTION_MOVE drags the thumb between minPosition and maxPosition and records which half it is in.
 * ACTION_UP either posts a TapRunnable for a quick, still touch or starts an animation toward the
 * nearer end. animationStep moves the thumb and, at either end, stops and posts a SettleRunnable
 * with the end state. setChecked snaps the thumb and notifies the user listener, then the internal
 * one.
 */
package com.briteren.curato.view.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class SwitchButton extends CheckBox {

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /** The layer alpha used when the view is enabled */
    private final int maxAlpha = 255;
    /**
     * Layer alpha passed to saveLayerAlpha in onDraw; setEnabled keeps it at either 255 or 127.
     */
    private int alpha = 255;
    /**
     * The switch's own checked flag, which isChecked returns instead of CompoundButton's state;
     * true places the thumb at minPosition, false at maxPosition.
     */
    private boolean checked = false;
    private Paint paint;
    private CompoundButton.OnCheckedChangeListener userListener;
    private CompoundButton.OnCheckedChangeListener internalListener;
    private ViewParent parent;
    private float thumbX;
    private Bitmap thumbBitmap;
    private Bitmap thumbNormal;
    private Bitmap thumbPressed;
    private Bitmap trackBitmap;
    private Bitmap maskBitmap;
    private Bitmap frameBitmap;
    private RectF bounds;
    private PorterDuffXfermode xfermode;
    private float trackWidth;
    private float trackHeight;
    private float thumbWidth;
    /**
     * Limits for the thumb centre along the track: with a 100 px track and a 40 px thumb,
     * minPosition is 20 and maxPosition is 80, so thumbX runs from 0 to 60.
     */
    private float maxPosition;
    private float minPosition;
    private float position;
    private float touchStartPosition;
    private float touchDownX, touchDownY;
    /**
     * Package-private, unlike the other fields, so other classes in this package can read it; it
     * is cleared when an animation reaches either end.
     */
    boolean animating;
    private float animVelocity;
    private float animPosition;
    private TapRunnable tapRunnable;
    private int tapTimeout;
    private int touchSlop;
    /**
     * Set during a drag: true once the thumb centre is past the track's midpoint toward
     * maxPosition.
     */
    private boolean pendingChecked;

    /**
     * Disallow the parent(ScrollView...) to intercept the touch event to avoid the conflict with
     * the parent's scroller.
     */
    private void disallowParentIntercept() {
        parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Called to initial the view.
     *
     * @param context
     *            The context to initial the view.
     */
    private void initView(Context context) {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        context.getResources();

        // A release counts as a tap only if it comes sooner than the tap timeout plus the
        // pressed-state duration, both in milliseconds.
        tapTimeout = ViewConfiguration.getTapTimeout() + ViewConfiguration.getPressedStateDuration();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        thumbBitmap = thumbPressed;
        thumbWidth = thumbNormal.getWidth();
        trackWidth = trackBitmap.getWidth();
        trackHeight = trackBitmap.getHeight();

        maxPosition = trackWidth - thumbWidth / 2;
        minPosition = thumbWidth / 2;
        position = checked ? minPosition : maxPosition;
        thumbX = positionToThumbX(position);

        // convert dp to pixels
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.0, 350 dp per second becomes 700 px per second
        // and 15 dp of padding becomes 30 px.
        animSpeed = (int) (ANIM_SPEED_DP * scale + 0.5f);
        padding = (int) (PADDING_DP * scale + 0.5f);
        // The layer and drawing area: the track's size, shifted down by the top padding.
        bounds = new RectF(0, padding, trackBitmap.getWidth(), padding + trackBitmap.getHeight());

        // SRC_IN keeps the mask's pixels only where the track, already drawn into the layer, has
        // alpha.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    private void scheduleSettle(boolean state) {
        SettleRunnable settle = new SettleRunnable(this, state);
        // Runs a SettleRunnable 10 ms later with the end state that was reached: true at
        // minPosition, false at maxPosition.
        postDelayed(settle, 10);
    }

    private void stopAnimating() {
        animating = false;
    }

    private void setPosition(float position) {
        this.position = position;
        thumbX = positionToThumbX(this.position);
        invalidate();
    }

    private void startAnimation(boolean newState) {
        animating = true;
        // A true target moves toward minPosition with negative velocity; a false target moves
        // toward maxPosition.
        animVelocity = newState ? -animSpeed : animSpeed;
        animPosition = position;
        AnimationRunnable runnable = new AnimationRunnable(this);
        // The first step runs synchronously here rather than being posted.
        runnable.run();
    }

    /**
     * Called to execute an animation step
     */
    final void animationStep() {
        // Advances as if 16 ms passed per step: at 700 px per second that is 11.2 px.
        animPosition += animVelocity * 16 / 1000;
        if (animPosition <= minPosition) {
            stopAnimating();
            animPosition = minPosition;
            scheduleSettle(true);
        } else if (animPosition >= maxPosition) {
            stopAnimating();
            animPosition = maxPosition;
            scheduleSettle(false);
        }
        setPosition(animPosition);
    }

    void setInternalListener(CompoundButton.OnCheckedChangeListener listener) {
        internalListener = listener;
    }

    /**
     * View的padding
     */
    private float padding;
    /**
     * 动画速度
     */
    private float animSpeed;

    private boolean notifying;

    private final float ANIM_SPEED_DP = 350;
    private final float PADDING_DP = 15;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything is drawn into an offscreen layer over bounds, so the mask's blend mode sees
        // only the track, and the layer alpha dims the whole switch when it is disabled.
        canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(trackBitmap, 0, padding, paint);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(maskBitmap, thumbX, padding, paint);
        paint.setXfermode(null);
        // Frame and thumb are drawn without the blend mode on top of the masked track, thumb last
        // so it covers the frame.
        canvas.drawBitmap(frameBitmap, 0, padding, paint);
        canvas.drawBitmap(thumbBitmap, thumbX, padding, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs: width is the track width, and height adds padding above and
        // below, so a 40 px track with 30 px padding measures 100 px tall.
        setMeasuredDimension((int) trackWidth, (int) (trackHeight + 2 * padding));
    }

    /**
     * Called when a touch event is dispatched to this view
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        // Distances from the last ACTION_DOWN point; only ACTION_UP uses them.
        float dx = Math.abs(x - touchDownX);
        float dy = Math.abs(y - touchDownY);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                disallowParentIntercept();
                touchDownX = x;
                touchDownY = y;
                thumbBitmap = thumbNormal;
                // The drag is measured from the end the thumb rests at for the current state, not
                // from wherever it was drawn last.
                touchStartPosition = checked ? minPosition : maxPosition;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float time = ev.getEventTime() - ev.getDownTime();
                // The thumb follows finger travel since the down event and is clamped to the two
                // track ends.
                final float newPos = touchStartPosition + ev.getX() - touchDownX;
                position = newPos;
                if (position >= maxPosition) {
                    position = maxPosition;
                }
                if (position <= minPosition) {
                    position = minPosition;
                }
                // With minPosition 20 and maxPosition 80 the midpoint is 50, so a thumb centre at
                // 51 sets pendingChecked to true.
                pendingChecked = position > minPosition + (maxPosition - minPosition) / 2;
                thumbX = positionToThumbX(position);
                break;
            }
            case MotionEvent.ACTION_UP: {
                thumbBitmap = thumbPressed;
                float time = ev.getEventTime() - ev.getDownTime();
                // A tap needs movement under touchSlop on both axes and a short press; TapRunnable
                // is created once and reused, and performClick runs directly if the post is
                // refused.
                if (dy < touchSlop && dx < touchSlop && time < tapTimeout) {
                    if (tapRunnable == null) {
                        tapRunnable = new TapRunnable(this);
                    }
                    if (!post(tapRunnable)) {
                        performClick();
                    }
                    break;
                }
                // Otherwise the thumb animates to the nearer end: past the midpoint
                // (pendingChecked true) it heads to maxPosition, otherwise to minPosition.
                startAnimation(!pendingChecked);
                break;
            }
        }
        invalidate();

        // Returning false while disabled means ACTION_DOWN is not consumed, so the rest of that
        // gesture is not delivered to this view.
        return isEnabled();
    }

    /**
     * @see android.view.View#performClick()
     */
    @Override
    public boolean performClick() {
        // Animates the thumb toward the opposite end instead of changing checked here directly.
        startAnimation(!checked);
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, and no listener is called.
        if (this.checked != checked) {
            this.checked = checked;
            this.position = checked ? minPosition : maxPosition;
            this.thumbX = positionToThumbX(this.position);
            invalidate();
            // The notifying flag stops nested notifications: if a listener calls setChecked, the
            // state updates but the listeners are not called again within that call.
            if (!notifying) {
                notifying = true;
                if (userListener != null) {
                    userListener.onCheckedChanged(this, this.checked);
                }
                if (internalListener != null) {
                    internalListener.onCheckedChanged(this, this.checked);
                }
                notifying = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabled halves the layer alpha to 127, through integer division.
        alpha = enabled ? maxAlpha : maxAlpha / 2;
        super.setEnabled(enabled);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept in this class's own field rather than passed to the superclass, so it is called
        // from this class's setChecked, before the internal listener.
        userListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private float positionToThumbX(float position) {
        // Converts a thumb-centre position to the thumb's left edge: position 20 with a 40 px
        // thumb gives 0.
        float thumbX = position - thumbWidth / 2;
        return thumbX;
    }

}
