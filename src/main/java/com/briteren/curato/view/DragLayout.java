/*
 * A FrameLayout whose second child slides horizontally over the first. ViewDragHelper, through
 * MainDragCallback, reports every move to onMainMoved, which keeps mainLeft and status current.
 * onLayout reapplies mainLeft so that a layout pass does not snap the panel back. computeScroll
 * advances the settle animations started by open, close and a release.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side menu layout: the first child is the menu, the second the main panel on top of it. Dragging
 * the main panel to the right uncovers the menu, up to 60% of the width; on release it settles
 * open or closed, whichever half it is in.
 */
public class DragLayout extends FrameLayout {

    private ViewDragHelper dragHelper;
    private View mainView;
    private int range;
    private int mainLeft;
    /**
     * Derived from mainLeft only: Close at 0, Open at exactly range, Drag anywhere in between.
     */
    private DragStatus status = DragStatus.Close;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new MainDragCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children, mainView stays null and all dragging is off.
        if (getChildCount() > 1) {
            mainView = getChildAt(1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change; a width of 1080 px, for example, gives a range of 648.
        range = (int) (w * 0.6f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mainView != null) {
            // Keeps the main panel where it was dragged to after a new layout pass.
            mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only once the helper detects a drag, so plain taps still reach the children.
        return mainView != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mainView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper can follow it.
        return true;
    }

    @Override
    public void computeScroll() {
        // Called on each frame while settling; invalidating again requests the next frame until
        // the panel arrives.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public DragStatus getStatus() {
        return status;
    }

    public void open() {
        settleTo(range);
    }

    public void close() {
        settleTo(0);
    }

    private void settleTo(int left) {
        // smoothSlideViewTo returns false when the panel is already at left, and then no frame is
        // requested.
        if (mainView != null && dragHelper.smoothSlideViewTo(mainView, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    final boolean isMainView(View child) {
        return child == mainView;
    }

    final int clampLeft(int left) {
        return Math.max(0, Math.min(left, range));
    }

    final int getRange() {
        return range;
    }

    final void onMainMoved(int left) {
        mainLeft = left;
        if (left == 0) {
            status = DragStatus.Close;
        } else if (left == range) {
            status = DragStatus.Open;
        } else {
            status = DragStatus.Drag;
        }
    }

    final void onMainReleased(float xvel) {
        // A rightward fling opens and a leftward one closes, wherever the panel is; with no
        // velocity the midpoint decides, so with range 648, a mainLeft of 400 is past 324 and
        // opens.
        if (xvel > 0 || (xvel == 0 && mainLeft > range / 2)) {
            open();
        } else {
            close();
        }
    }
}
