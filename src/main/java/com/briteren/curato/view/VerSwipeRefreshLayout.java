/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mostly horizontal, leaving
 * those moves to its children. The down coordinates and a horizontal flag are kept per gesture;
 * the flag is reset on down, up and cancel.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float downY;
    private float downX;
    private boolean horizontalSwipe;


    public VerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's touch slop in scaled pixels. Movement within it counts as no direction.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                downY = event.getY();
                downX = event.getX();
                horizontalSwipe = false;
                break;
            case (MotionEvent.ACTION_MOVE):
                if (horizontalSwipe) {
                    // Once a gesture is flagged, every later move returns false without
                    // rechecking, even if the finger turns vertical.
                    return false; // 继续横向移动
                }
                float moveDy = event.getY();
                float moveDx = event.getX();
                float totalMoveDx = Math.abs(moveDx - downX);
                float totalMoveDy = Math.abs(moveDy - downY);
                // Needs both a distance past the slop and more horizontal than vertical travel.
                // For example, with a slop of 16, dx 30 and dy 10 is flagged, while dx 30 and dy
                // 40 falls through to super.
                if (totalMoveDx > touchSlop && totalMoveDx > totalMoveDy) {
                    horizontalSwipe = true;
                    return false; // 开始发生横向移动
                }
                break;
            case (MotionEvent.ACTION_CANCEL):
            case (MotionEvent.ACTION_UP):
                horizontalSwipe = false;
                break;
        }
        // Down, up, cancel and moves not judged horizontal go to the normal pull-to-refresh
        // interception.
        return super.onInterceptTouchEvent(event);
    }
}
