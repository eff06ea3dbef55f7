/*
 * Turns ListView scroll callbacks into per-event pixel deltas and a running total by comparing the
 * first visible child's edges with those saved on the previous event. onScrollStateChanged
 * snapshots the edges when a touch scroll starts and resets the total. onScroll then computes the
 * delta, reports it and saves the new edges. An optional ScrollListener receives state changes,
 * deltas and positions.
 */
package com.briteren.curato.manager;

import android.view.View;
import android.widget.AbsListView;

/**
 * 跟踪(ListView)滑动变化
 */
public class ListScrollTracker implements AbsListView.OnScrollListener {

    private boolean isScrolling;
    /**
     * These fields hold the position and edges of the first visible child as of the last event.
     * onScroll reads them before overwriting them.
     */
    private int totalScrollOffset, lastFirstVisible;
    private int lastTop;
    private int lastBottom;
    private int lastHeight;

    private ScrollListener listener;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For an empty list this returns early, so the listener is not notified and the snapshot
        // is not reset.
        if (view.getCount() == 0) {
            return;
        }
        if (null != listener) {
            listener.onStateChanged(view, scrollState);
        }

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isScrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // Snapshotting at touch start makes the first delta relative to where the finger
                // went down, and the total counts from this gesture only. FLING does not reset the
                // total, so a fling continues the total of the touch that started it.
                View v = view.getChildAt(0);
                lastFirstVisible = view.getFirstVisiblePosition();
                if (null != v) {
                    lastTop = v.getTop();
                    lastBottom = v.getBottom();
                    lastHeight = v.getHeight();
                }
                isScrolling = true;
                // 重置总滑动偏移量
                totalScrollOffset = 0;
                break;
            case SCROLL_STATE_FLING:
                isScrolling = true;
                break;
        }
    }

    public int getTotalScrollOffset() {
        return totalScrollOffset;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View v = view.getChildAt(0);
        int top, bottom, height, factor;
        if (null != v) {
            top = v.getTop();
            bottom = v.getBottom();
            height = v.getHeight();
        } else {
            // With no child view, all three edges are taken as 0.
            bottom = top = height = 0;
        }
        // 目前可视项在其起始位置逐项向上移
        if (firstVisibleItem > lastFirstVisible) {
            // When a new item is first, the old item's top is moved down by its height to estimate
            // where the next item began. Example: old top -80 and height 100 give 20, and a new
            // top of -10 yields a delta of -30 as content moves up. The estimate assumes the next
            // item has the same height.
            lastTop += lastHeight;
            factor = top - lastTop;
        }
        // 目前可视项在其起始位置逐项向下移动
        else if (firstVisibleItem < lastFirstVisible) {
            // The new first item sits above the old one, so the old bottom minus its height
            // estimates the new item's bottom. Example: old bottom 90 and height 100 give -10, and
            // a new bottom of 20 yields a delta of 30.
            lastBottom -= lastHeight;
            factor = bottom - lastBottom;
        }
        // 首个可视项未变
        else {
            // The first item is unchanged, so the delta is the shift of its bottom edge, negative
            // when content moves up.
            factor = bottom - lastBottom;
        }
        // 累加滑动总量
        totalScrollOffset += factor;

        // onScrollDelta fires before the saved edges are updated, and onScrolled fires after.
        // isScrolling stays false until a touch or fling begins, so scrolls not started by touch
        // report false.
        if (null != listener) {
            listener.onScrollDelta(view, factor, totalScrollOffset, isScrolling);
        }

        // 更新滚动前状态
        lastTop = top;
        lastBottom = bottom;
        lastHeight = height;
        lastFirstVisible = firstVisibleItem;

        if (null != listener) {
            listener.onScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount, isScrolling);
        }
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {

        /**
         * 滚动状态变化
         *
         * @param view          AbsListView
         * @param scrollState   滑动状态：ListView
         */
        void onStateChanged(AbsListView view, int scrollState);

        /**
         * ListView 滚动
         *
         * @param view           AbsListView
         * @param visibleItem    起始可视列表项 item 标记
         * @param visibleCount   可视列表项 item 数量
         * @param itemCount      列表 item 数量
         * @param isScrolling    true 时表示正在滑动
         */
        void onScrolled(AbsListView view, int visibleItem, int visibleCount, int itemCount, boolean isScrolling);

        /**
         * ListView 滚动变化量
         *
         * @param view          AbsListView
         * @param delta         本次滑动变化量
         * @param totalOffset   滑动总量
         * @param isScrolling   true 表示正在滑动
         */
        void onScrollDelta(AbsListView view, int delta, int totalOffset, boolean isScrolling);
    }
}
