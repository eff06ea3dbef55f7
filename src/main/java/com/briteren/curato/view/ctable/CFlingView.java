/*
 * Feeds every touch event to a scale detector and a gesture detector, whose listeners drive the
 * scroller and the direction fields; the view itself handles the end of a gesture and the frames
 * of a fling. When the finger lifts, it reports the stop at once, or, if the scroller is still
 * running, marks the fling so that computeScroll reports the stop when the scroller finishes.
 * scrollOffset follows the scroller's position, so each frame passes on only the step since the
 * last one.
 */
package com.briteren.curato.view.ctable;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Transparent layer that turns drags and flings into scroll steps for a FlingListener. A gesture
 * keeps to the axis it started on (see CFlingViewGestureListener); pinches are ignored. When a
 * gesture ends without a fling, or a fling runs out, the listener gets onFlingStop.
 */
public class CFlingView extends View {

    public enum FlingDirection {
        NONE, LEFT, RIGHT, VERTICAL
    }

    /**
     * dx/dy are the distances moved since the last call, positive towards the end of the content.
     */
    public interface FlingListener {
        void onFlingScroll(int dx, int dy);

        void onFlingMove(int dx, int dy);

        void onFlingStop();
    }

    boolean isScaling;
    FlingDirection direction = FlingDirection.NONE;
    FlingDirection fixedDirection = FlingDirection.NONE;
    /**
     * How far a reverse horizontal step must go to turn a LEFT gesture RIGHT or back.
     */
    int directionThreshold;
    FlingListener flingListener;
    /**
     * Position of the content, moved by every scroll step and fling frame.
     */
    PointF scrollOffset = new PointF();
    float horizontalScale = 1f;
    OverScroller scroller;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private boolean flinging;

    public CFlingView(Context context) {
        this(context, null);
    }

    public CFlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        // The system touch slop, the smallest distance that counts as a drag. A reverse step
        // shorter than this does not flip the direction.
        directionThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new CFlingViewGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new CFlingViewScaleListener(this));
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

    /**
     * A new touch: stops a running fling and forgets the last gesture's axis.
     */
    final void onGestureStart() {
        // forceFinished halts the fling where it is. Clearing flinging keeps computeScroll from
        // reporting a stop for the cancelled fling, since the new gesture's own end reports one.
        scroller.forceFinished(true);
        flinging = false;
        direction = FlingDirection.NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, the scale detector first.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A finished scroller means the gesture ended without a fling, so the stop is reported
            // now. Otherwise the fling's end is left to computeScroll.
            if (scroller.isFinished()) {
                if (flingListener != null) {
                    flingListener.onFlingStop();
                }
            } else {
                flinging = true;
            }
        }
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset advances the scroller's current position and returns true while it
        // is still moving.
        if (scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();
            // The previous offset minus the current one gives this frame's step; a frame that did
            // not move is not reported.
            float dx = scrollOffset.x - x;
            float dy = scrollOffset.y - y;
            scrollOffset.set(x, y);
            if (flingListener != null && (dx != 0 || dy != 0)) {
                // The offset moves by the scaled distance, the listener gets the raw one.
                flingListener.onFlingMove((int) (dx / horizontalScale), (int) dy);
            }
            // Asks for another animation frame, so computeScroll keeps running until the scroller
            // finishes.
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (flinging) {
            flinging = false;
            if (flingListener != null) {
                flingListener.onFlingStop();
            }
        }
    }
}
