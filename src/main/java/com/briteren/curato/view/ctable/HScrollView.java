/*
 * Makes a LinearLayout scroll its own content vertically by finger drag and by fling.
 * onInterceptTouchEvent watches touches headed for the children and takes the gesture once
 * vertical movement passes the touch slop or a fling is still running; onTouchEvent then moves the
 * view with scrollBy and, on release, starts the Scroller. computeScroll advances that Scroller on
 * each redraw. Both touch methods share isDragging, the active and secondary pointer ids, the last
 * y positions and one pooled VelocityTracker, obtained lazily and recycled when a gesture ends.
 */
package com.briteren.curato.view.ctable;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class HScrollView extends LinearLayout{
    private static final int INVALID_POINTER = -1;
    /**
     * Id of the finger whose movement drives scrolling; INVALID_POINTER while no gesture is
     * tracked.
     */
    private int activePointerId = INVALID_POINTER;
    private float lastX = 0;
    private float lastMotionY = 0;
    private int touchSlop;
    /**
     * The most recent other finger put down and its last y, kept so scrolling can hand over to it
     * without a jump when the active finger lifts.
     */
    private int secondaryPointerId = -1;
    private float flingOffset = 0;
    private float secondaryLastY = 0;
    private boolean isDragging = false;//是否处于滚动的状态

    private int minFlingVelocity;//最小惯性速度
    private int maxFlingVelocity;

    private VelocityTracker velocityTracker;

    private Scroller scroller;

    public HScrollView(Context context) {
        super(context);
        initView(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context);//惯性滚动缓冲
    }

    /**
     * 初始化速度追踪器
     */
    private void initVelocityTracker(){
        // Obtained lazily because the tracker is recycled at the end of each gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * 释放速度追踪器
     */
    private void releaseVelocityTracker(){
        if (velocityTracker != null) {
            // After recycle the tracker belongs to the pool again, so the field is nulled to keep
            // it from being reused.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final float y = MotionEventCompat.getY(event, pointerIndex);
                initVelocityTracker();
                velocityTracker.addMovement(event);
                lastMotionY = y;
                activePointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                // A running fling means this returns true and takes the gesture from the children
                // right away.
                isDragging = !scroller.isFinished();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                activePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex =
                        MotionEventCompat.findPointerIndex(event, activePointerId);
                final float y = MotionEventCompat.getY(event, activePointerIndex);
                final float yDiff = y - lastMotionY;
                // Intercepts only for vertical movement beyond the slop, measured from the last
                // recorded y; horizontal movement is left to the children. The parent is then
                // asked not to intercept so it cannot take the gesture back.
                if (Math.abs(yDiff) > touchSlop) {
                    isDragging = true;
                    lastMotionY = y;
                    initVelocityTracker();
                    velocityTracker.addMovement(event);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                secondaryPointerId = MotionEventCompat.getPointerId(event, index);
                secondaryLastY = MotionEventCompat.getY(event, index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int index = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, index);
                // The secondary finger takes over with its last known y, and the velocity history
                // is cleared so samples from two fingers are not mixed.
                if (pointerId == activePointerId) { // 活动 pointer
                    activePointerId = secondaryPointerId;
                    lastMotionY = secondaryLastY;
                    velocityTracker.clear();
                } else {
                    secondaryPointerId = INVALID_POINTER;
                    secondaryLastY = 0;
                }
                break;
            }
        }
        // Returning true makes the framework cancel the touch in the children and send later
        // events to onTouchEvent.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scroller == null) {
            return false;
        }
        // Recreated here because resetDrag nulls it at the end of each gesture; each event is
        // added to it at the end of this method.
        initVelocityTracker();
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                // Touching during a fling stops it where it is and continues as a drag at once,
                // without waiting for the slop.
                isDragging = !scroller.isFinished();
                if (!scroller.isFinished()) { // 中断惯性滚动
                    scroller.abortAnimation();
                }
                final int index = MotionEventCompat.getActionIndex(ev);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                lastMotionY = MotionEventCompat.getY(ev, index);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == INVALID_POINTER) { // 活动pointer不存在
                    // 丢弃事件
                    break;
                }
                int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (activePointerIndex == -1) { // 活动pointer不存在
                    // 丢弃事件
                    break;
                }
                final float y = MotionEventCompat.getY(ev, activePointerIndex);
                // Positive dy means the finger moved up, which raises scrollY and shows content
                // further down.
                float dy = lastMotionY - y;
                // lastMotionY stays at the down point until dragging starts, so dy is the whole
                // movement so far. The slop is taken off once so the content does not jump: with a
                // slop of 8 and a 30 pixel move the first scroll is 22.
                if (!isDragging && Math.abs(dy) > touchSlop) { // 滑动阈值
                    requestParentNoIntercept();
                    isDragging = true;
                    if (dy > 0) {// 滑动阈值
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }
                if (isDragging) {
                    Log.e("TEST",""+dy);
                    scrollBy(0, (int) dy);
                    lastMotionY = y;
                }
                // Keeps the secondary finger's y current so a handover on ACTION_POINTER_UP starts
                // from where that finger actually is.
                if (secondaryPointerId != INVALID_POINTER) {
                    final int secondaryIndex =
                            MotionEventCompat.findPointerIndex(ev, secondaryPointerId);
                    if (secondaryIndex != -1) {
                        secondaryLastY = MotionEventCompat.getY(ev, secondaryIndex);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    // Velocity is in pixels per second, capped at maxFlingVelocity. It is negated
                    // because finger and scroll position move in opposite directions: a finger
                    // moving up at 2000 px/s gives a fling of +2000, raising scrollY.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int initialVelocity =
                        (int) velocityTracker.getYVelocity(activePointerId);
                    if (Math.abs(initialVelocity) > minFlingVelocity) {//达到惯性滚动的最小速度阀值
                        flingScroll( -initialVelocity);
                    }
                    resetDrag();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                resetDrag();
                break;
            }
        }
        // Added after the switch, so the ACTION_UP event is not part of the computed velocity; the
        // null check covers the tracker just released by resetDrag.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev); // 输入速度追踪器
        }
        return true;
    }

    /**
     * 惯性滚动
     * @param initialVelocity
     */
    private void flingScroll(int initialVelocity){
        if (scroller == null) {
            return;
        }
        Log.e("TEST","dddd");
        // Flings from the current scrollY with x held at 0; the end position is clamped between
        // -500 and 10000.
        scroller.fling(0, getScrollY(), 0, initialVelocity, 0, 0, -500, 10000);
        // 重绘（触发computeScroll()滚动）
        invalidate();
    }

    /**
     * 重置拖动
     */
    private void resetDrag() {
        // Also used on ACTION_CANCEL, where it only clears state and no fling starts.
        isDragging = false;
        releaseVelocityTracker();
        activePointerId = INVALID_POINTER;
        lastMotionY = 0;
    }

    /**
     * 请求父类View不拦截
     */
    private void requestParentNoIntercept(){
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the fling ends, which stops the redraw loop;
        // until then each frame scrolls to the new position and schedules another frame. x is also
        // taken from the Scroller and stays at 0 for flings started here.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
