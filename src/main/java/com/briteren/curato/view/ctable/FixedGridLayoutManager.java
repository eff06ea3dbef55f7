/*
 * Keeps its own scroll offsets instead of moving views: every layout and scroll step scraps all
 * children and lays out again exactly the cells that cover the visible area. Cell sizes come from
 * measuring item 0 once. Positions map to cells row by row, so position p sits in row p /
 * columnCount, column p % columnCount. Scrolls are clamped to the grid's extent and return only
 * the distance used, which is how RecyclerView sees an edge is reached.
 */
package com.briteren.curato.view.ctable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays items out in a grid of equal cells, columnCount per row, scrolling both ways. The cell size
 * is taken from the first item. Only the cells on screen are attached.
 */
public class FixedGridLayoutManager extends RecyclerView.LayoutManager {

    private final int columnCount;
    /**
     * The item in the top left cell on screen.
     */
    int focusPosition;
    /**
     * Cell width and height, in pixels.
     */
    int horizontalStep;
    int verticalStep;
    private int scrollX;
    private int scrollY;

    public FixedGridLayoutManager(int columnCount) {
        // Fewer than one column would make getRow and getColumn divide by zero, so the count is
        // raised to 1.
        this.columnCount = Math.max(1, columnCount);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getRow(int position) {
        return position / columnCount;
    }

    public int getColumn(int position) {
        return position % columnCount;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // The steps are measured only once; later layouts keep them even if items change size.
        if (horizontalStep == 0 || verticalStep == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            // At least 1 pixel, so fill never divides by zero.
            horizontalStep = Math.max(1, getDecoratedMeasuredWidth(first));
            verticalStep = Math.max(1, getDecoratedMeasuredHeight(first));
            // Item 0 was needed only for its size; fill attaches it again if it is on screen.
            detachAndScrapView(first, recycler);
        }
        // Clamping here pulls the offsets back inside the grid after the item count or view size
        // shrinks, or after scrollToPosition.
        scrollX = clamp(scrollX, maxScrollX());
        scrollY = clamp(scrollY, maxScrollY());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // No children means no layout has filled the grid yet, so nothing scrolls.
        if (getChildCount() == 0) {
            return 0;
        }
        int newX = clamp(scrollX + dx, maxScrollX());
        // E.g. scrollX 900, max 1000 and dx 300: newX clamps to 1000 and 100 is returned.
        int consumed = newX - scrollX;
        scrollX = newX;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int newY = clamp(scrollY + dy, maxScrollY());
        int consumed = newY - scrollY;
        scrollY = newY;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Puts the target cell at the top left. Offsets past the end are clamped at the next
        // layout.
        scrollX = getColumn(position) * horizontalStep;
        scrollY = getRow(position) * verticalStep;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        FixedGridSmoothScroller smoothScroller = new FixedGridSmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private int maxScrollX() {
        // Content width minus view width; 0 when everything fits, so there is no horizontal
        // scroll.
        return Math.max(0, columnCount * horizontalStep - getWidth());
    }

    private int maxScrollY() {
        // Ceiling division: 10 items in 3 columns make 4 rows.
        int rows = (getItemCount() + columnCount - 1) / columnCount;
        return Math.max(0, rows * verticalStep - getHeight());
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /**
     * Attaches the cells on screen at the current scroll offsets and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // All children go to scrap first; the cells still on screen are taken back from scrap by
        // getViewForPosition below.
        detachAndScrapAttachedViews(recycler);
        if (horizontalStep == 0 || verticalStep == 0) {
            return;
        }
        int firstColumn = scrollX / horizontalStep;
        int firstRow = scrollY / verticalStep;
        // Includes the last, partly visible column. With step 100, scrollX 150 and width 300,
        // columns 1 to 4 are attached, and the first one sits 50 pixels off the left edge.
        int lastColumn = Math.min(columnCount - 1, (scrollX + getWidth()) / horizontalStep);
        int rows = (getItemCount() + columnCount - 1) / columnCount;
        int lastRow = Math.min(rows - 1, (scrollY + getHeight()) / verticalStep);
        focusPosition = firstRow * columnCount + firstColumn;
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                int position = row * columnCount + column;
                // Only the last row can run short; break ends that row.
                if (position >= getItemCount()) {
                    break;
                }
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int left = column * horizontalStep - scrollX;
                int top = row * verticalStep - scrollY;
                layoutDecorated(view, left, top, left + horizontalStep, top + verticalStep);
            }
        }
        // Whatever is left in scrap was not reused, so it goes to the recycled pool. Iterating
        // over a copy avoids changing the list while walking it.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
