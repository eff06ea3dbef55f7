/*
 * Turns single-finger drags and flings on a CFlingView into scroll-offset changes, locking each
 * gesture to one axis. onDown resets the view through onGestureStart, onScroll picks or keeps
 * view.direction and moves view.scrollOffset along that axis only, and onFling copies the
 * direction into fixedDirection and starts view.scroller along it. Scrolls and flings are ignored
 * while view.isScaling is set by the pinch listener, and each change posts an animation-frame
 * redraw.
 */
package com.briteren.curato.view.ctable;

import android.support.v4.view.ViewCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * View的手势监听器
 *
 * @see GestureDetector.OnGestureListener
 */
class CFlingViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CFlingView view;

    CFlingViewGestureListener(CFlingView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        view.onGestureStart();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A pinch in progress owns the gesture; returning true still consumes the event.
        if (view.isScaling) {
            return true;
        }
        // distanceX is the previous minus the current position, so a positive value means the
        // finger moved left. The first step's dominant axis picks the direction; VERTICAL has no
        // case here, so once chosen it stays for the rest of the gesture.
        switch (view.direction) {
            case NONE: {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 0) {
                        view.direction = CFlingView.FlingDirection.LEFT;
                    } else {
                        view.direction = CFlingView.FlingDirection.RIGHT;
                    }
                } else {
                    view.direction = CFlingView.FlingDirection.VERTICAL;
                }
                break;
            }
            case LEFT: {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // A horizontal drag only flips direction once a single reverse step exceeds
                    // directionThreshold, so small jitter backwards does not toggle it.
                    if (distanceX < -view.directionThreshold) {
                        view.direction = CFlingView.FlingDirection.RIGHT;
                    }
                }
                break;
            }
            case RIGHT: {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > view.directionThreshold) {
                        view.direction = CFlingView.FlingDirection.LEFT;
                    }
                }
                break;
            }
        }
        switch (view.direction) {
            case LEFT:
            case RIGHT: {
                if (view.flingListener != null) {
                    // The listener gets the raw step truncated to int, while the offset moves by
                    // the step times horizontalScale: a step of 10 with a scale of 2 lowers x by
                    // 20.
                    view.flingListener.onFlingScroll((int) distanceX, 0);
                }
                view.scrollOffset.x -= distanceX * view.horizontalScale;
                ViewCompat.postInvalidateOnAnimation(view);
                break;
            }
            case VERTICAL: {
                if (view.flingListener != null) {
                    view.flingListener.onFlingScroll(0, (int) distanceY);
                }
                view.scrollOffset.y -= distanceY;
                ViewCompat.postInvalidateOnAnimation(view);
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (view.isScaling) {
            return true;
        }
        // Stops any fling still running so the new one starts from the current offset.
        view.scroller.forceFinished(true);
        view.fixedDirection = view.direction;
        // With direction still NONE neither case runs, so no new fling starts, though the earlier
        // one was already stopped.
        switch (view.fixedDirection) {
            case LEFT:
            case RIGHT: {
                view.scroller.fling((int) view.scrollOffset.x, (int) view.scrollOffset.y,
                    (int) (velocityX * view.horizontalScale),
                    0,
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE,
                    0,
                    0);
                break;
            }
            case VERTICAL: {
                view.scroller.fling((int) view.scrollOffset.x, (int) view.scrollOffset.y, 0, (int) velocityY,
                    0, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);
                break;
            }
        }
        ViewCompat.postInvalidateOnAnimation(view);
        return true;
    }
}
