// Stand-in for InQBarna's TableFixHeaders: a table whose header row (row -1) and header column
// (column -1) stay fixed while the body cells scroll both ways. Every cell view is built from the
// adapter and laid out in a grid; scrolling is by scrollTo/scrollBy or by dragging/flinging.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class TableFixHeaders extends ViewGroup {
    private BaseTableAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    /** One cell: its position, type and view. */
    private static final class Cell {
        final int row;
        final int column;
        final int type;
        final View view;

        Cell(int row, int column, int type, View view) {
            this.row = row;
            this.column = column;
            this.type = type;
            this.view = view;
        }
    }

    private final List<Cell> cells = new ArrayList<>();
    private final Map<View, Cell> cellsByView = new IdentityHashMap<>();
    private int[] widths = new int[0];   // index 0 = column -1
    private int[] heights = new int[0];  // index 0 = row -1
    private int scrollXPos;
    private int scrollYPos;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    public void setAdapter(BaseTableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollXPos = 0;
        scrollYPos = 0;
        removeAllViewsInLayout();
        cells.clear();
        cellsByView.clear();
        rebuild();
    }

    /** Asks the adapter for every cell again, reusing old views of the same type. */
    private void rebuild() {
        Map<Integer, ArrayDeque<View>> recycled = new HashMap<>();
        for (Cell cell : cells) {
            ArrayDeque<View> pool = recycled.get(cell.type);
            if (pool == null) {
                pool = new ArrayDeque<>();
                recycled.put(cell.type, pool);
            }
            pool.add(cell.view);
        }
        cells.clear();
        cellsByView.clear();
        removeAllViewsInLayout();
        if (adapter == null) {
            widths = new int[0];
            heights = new int[0];
            requestLayout();
            invalidate();
            return;
        }
        int rows = Math.max(0, adapter.getRowCount());
        int columns = Math.max(0, adapter.getColumnCount());
        widths = new int[columns + 1];
        heights = new int[rows + 1];
        for (int c = -1; c < columns; c++) {
            widths[c + 1] = Math.max(0, adapter.getWidth(c));
        }
        for (int r = -1; r < rows; r++) {
            heights[r + 1] = Math.max(0, adapter.getHeight(r));
        }
        // Body first, then the header column and row, then the corner: later children draw on top.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                addCell(r, c, recycled);
            }
        }
        for (int r = 0; r < rows; r++) {
            addCell(r, -1, recycled);
        }
        for (int c = 0; c < columns; c++) {
            addCell(-1, c, recycled);
        }
        addCell(-1, -1, recycled);
        requestLayout();
        invalidate();
    }

    private void addCell(int row, int column, Map<Integer, ArrayDeque<View>> recycled) {
        int type = adapter.getItemViewType(row, column);
        ArrayDeque<View> pool = recycled.get(type);
        View convertView = pool == null ? null : pool.poll();
        View view = adapter.getView(row, column, convertView, this);
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup && view.getParent() != this) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        addViewInLayout(view, -1, params, true);
        Cell cell = new Cell(row, column, type, view);
        cells.add(cell);
        cellsByView.put(view, cell);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (Cell cell : cells) {
            cell.view.measure(
                    MeasureSpec.makeMeasureSpec(widths[cell.column + 1], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heights[cell.row + 1], MeasureSpec.EXACTLY));
        }
        int width = resolveSize(sum(widths) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(sum(heights) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        clampScroll();
        layoutCells();
    }

    private int maxScrollX() {
        int visible = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, sum(widths) - visible);
    }

    private int maxScrollY() {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, sum(heights) - visible);
    }

    private void clampScroll() {
        if (getWidth() == 0 && getHeight() == 0) {
            return; // not laid out yet: keep the request until sizes are known
        }
        scrollXPos = Math.max(0, Math.min(scrollXPos, maxScrollX()));
        scrollYPos = Math.max(0, Math.min(scrollYPos, maxScrollY()));
    }

    private void layoutCells() {
        int[] lefts = new int[widths.length];
        int[] tops = new int[heights.length];
        int x = getPaddingLeft();
        for (int i = 0; i < widths.length; i++) {
            lefts[i] = x;
            x += widths[i];
        }
        int y = getPaddingTop();
        for (int i = 0; i < heights.length; i++) {
            tops[i] = y;
            y += heights[i];
        }
        for (Cell cell : cells) {
            int left = lefts[cell.column + 1] - (cell.column >= 0 ? scrollXPos : 0);
            int top = tops[cell.row + 1] - (cell.row >= 0 ? scrollYPos : 0);
            cell.view.layout(left, top, left + widths[cell.column + 1], top + heights[cell.row + 1]);
        }
    }

    /** Clips body cells so they never draw over the fixed headers. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Cell cell = cellOf(child);
        if (cell == null || (cell.row < 0 && cell.column < 0)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int left = getPaddingLeft() + (cell.column >= 0 && widths.length > 0 ? widths[0] : 0);
        int top = getPaddingTop() + (cell.row >= 0 && heights.length > 0 ? heights[0] : 0);
        canvas.save();
        canvas.clipRect(left, top, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    private Cell cellOf(View child) {
        return cellsByView.get(child);
    }

    /** Scrolls the body to (x, y) pixels; the headers stay in place. */
    @Override
    public void scrollTo(int x, int y) {
        scrollXPos = x;
        scrollYPos = y;
        clampScroll();
        layoutCells();
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(scrollXPos + x, scrollYPos + y);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    scrollBy((int) (lastX - x), (int) (lastY - y));
                    lastX = x;
                    lastY = y;
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int vx = (int) velocityTracker.getXVelocity();
                int vy = (int) velocityTracker.getYVelocity();
                if (dragging && (Math.abs(vx) > minFling || Math.abs(vy) > minFling)) {
                    scroller.fling(scrollXPos, scrollYPos, -vx, -vy, 0, maxScrollX(), 0, maxScrollY());
                    postInvalidateOnAnimation();
                } else if (!dragging) {
                    performClick();
                }
                endTouch();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return true;
        }
        return true;
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
