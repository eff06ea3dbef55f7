/*
 * Builds its layout in code: a vertical LinearLayout with a top row (an empty corner square and
 * the column header) and a bottom row (the row header and the content), each header 64dp thick. A
 * CFlingView laid over all of it takes every touch, and its listener scrolls the three
 * RecyclerViews. After a stop, onScrollStopped animates the remaining distance so a whole cell
 * sits at each header edge. Only the two headers get layout managers here; content gets none.
 */
package com.briteren.curato.view.ctable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Table with fixed headers: a column header row along the top, a row header column down the left
 * and the cells in between. A CFlingView over the table moves the three together (see
 * TableFlingListener); when a gesture ends, the table settles so that whole cells line up with the
 * headers.
 */
public class CTableView extends FrameLayout {

    RecyclerView horizontalHeader;
    RecyclerView verticalHeader;
    RecyclerView content;
    /**
     * Progress of the running settle animations, in pixels.
     */
    int horizontalOffset;
    int verticalOffset;

    public CTableView(Context context) {
        this(context, null);
    }

    public CTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 64dp converted to pixels for this screen; it sets both header thicknesses and the corner
        // size.
        int headerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());

        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topRow = new LinearLayout(context);
        // The empty corner is exactly headerSize wide, so the column header starts where the
        // content does and the columns line up.
        topRow.addView(new View(context), new LinearLayout.LayoutParams(headerSize, headerSize));
        horizontalHeader = new RecyclerView(context);
        horizontalHeader.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        topRow.addView(horizontalHeader, new LinearLayout.LayoutParams(0, headerSize, 1));
        table.addView(topRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerSize));

        LinearLayout bottomRow = new LinearLayout(context);
        verticalHeader = new RecyclerView(context);
        verticalHeader.setLayoutManager(new LinearLayoutManager(context));
        bottomRow.addView(verticalHeader, new LinearLayout.LayoutParams(headerSize, LayoutParams.MATCH_PARENT));
        content = new RecyclerView(context);
        bottomRow.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Height 0 with weight 1 gives the bottom row whatever height is left below the top row.
        table.addView(bottomRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        addView(table, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        CFlingView flingView = new CFlingView(context);
        flingView.setFlingListener(new TableFlingListener(this));
        // Added last, so it sits above the table and gets touches first.
        addView(flingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Settles the column header and the cells to the nearest whole column, and the row header and
     * the cells to the nearest whole row.
     */
    final void onScrollStopped() {
        // getChildAt(0) is the first attached child, the leftmost column on screen. Its left edge
        // is 0, or negative when it is partly scrolled off.
        View firstColumn = horizontalHeader.getChildAt(0);
        // With no attached child, as for an empty header, there is nothing to settle.
        if (firstColumn != null) {
            int distance = settleDistance(firstColumn.getLeft(), firstColumn.getWidth());
            if (distance != 0) {
                // Reset before each animation so the new settle's progress counts from zero.
                horizontalOffset = 0;
                // Runs from 0 up to the distance's size; the updater gets the signed distance,
                // which gives the direction.
                ValueAnimator animator = ValueAnimator.ofInt(0, Math.abs(distance));
                animator.addUpdateListener(new HorizontalScrollUpdater(this, distance));
                animator.start();
            }
        }
        View firstRow = verticalHeader.getChildAt(0);
        if (firstRow != null) {
            int distance = settleDistance(firstRow.getTop(), firstRow.getHeight());
            if (distance != 0) {
                verticalOffset = 0;
                ValueAnimator animator = ValueAnimator.ofInt(0, Math.abs(distance));
                animator.addUpdateListener(new VerticalScrollUpdater(this, distance));
                animator.start();
            }
        }
    }

    /**
     * For a first cell starting at start (0 or less) with the given size: the scroll that brings
     * its nearer edge to 0. E.g. start -30 of 100 gives -30, start -70 gives 30.
     */
    private static int settleDistance(int start, int size) {
        // A cell that is already flush or past the edge, or one with no size, needs no move.
        if (start >= 0 || size <= 0) {
            return 0;
        }
        // The test is strict, so a cell exactly half off (start -50 of 100) goes back by -50.
        return -start > size / 2 ? size + start : start;
    }
}
