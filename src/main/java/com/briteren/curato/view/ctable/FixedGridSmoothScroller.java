/*
 * Gives LinearSmoothScroller the direction toward a target position in a FixedGridLayoutManager
 * grid, measured from the manager's focusPosition.
 */
package com.briteren.curato.view.ctable;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

class FixedGridSmoothScroller extends LinearSmoothScroller {
    final FixedGridLayoutManager manager;

    FixedGridSmoothScroller(FixedGridLayoutManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Row and column differences are scaled by the step sizes. For example, a focus at row 2,
        // column 1 and a target at row 5, column 0 give (-horizontalStep, 3 * verticalStep).
        int dr = manager.getRow(targetPosition) - manager.getRow(manager.focusPosition);
        int dc = manager.getColumn(targetPosition) - manager.getColumn(manager.focusPosition);

        return new PointF(dc * manager.horizontalStep, dr * manager.verticalStep);
    }
}
