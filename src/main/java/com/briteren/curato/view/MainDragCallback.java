/*
 * A ViewDragHelper callback that hands every decision to DragLayout, which holds the range and the
 * panel's state.
 */
package com.briteren.curato.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Lets only the main panel of a DragLayout move, horizontally within its range.
 */
class MainDragCallback extends ViewDragHelper.Callback {
    final DragLayout layout;

    MainDragCallback(DragLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return layout.isMainView(child);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Keeps left within 0..range; with range 648, for example, 700 becomes 648 and -20 becomes
        // 0.
        return layout.clampLeft(left);
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A non-zero range lets ViewDragHelper start horizontal drags over clickable children; the
        // range is 0 until the first size change.
        return layout.getRange();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        layout.onMainMoved(left);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        layout.onMainReleased(xvel);
    }
}
