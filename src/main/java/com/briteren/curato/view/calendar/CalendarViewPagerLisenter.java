/*
 * Turns page selections of a looping ViewPager into month steps. Each selected position is
 * compared with the previous one to get a direction. The CalendarView at position modulo the array
 * length then moves one month forward or back. Direction is set and reset inside a single
 * onPageSelected call.
 */
package com.briteren.curato.view.calendar;

import android.support.v4.view.ViewPager;

import com.briteren.curato.utils.LogUtils;

public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {
    private CalendarView[] views;
    private SlideDirection slideDirection = SlideDirection.NO_SILDE;
    /**
     * Reference for the first comparison; a first selected position above it counts as a move
     * right.
     */
    int lastPosition = 498;//上一次选中的页面位置


    public CalendarViewPagerLisenter(CustomViewPagerAdapter<CalendarView> adapter) {
        this.views = adapter.getViews();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateDirection(position);
        // The direction must be updated before scrollMonth reads it.
        scrollMonth(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 跟新移动方向
     *
     * @param position 当前选中的位置
     * 现在利用当前位置与上一次的位置相比，得出运动的方向趋势
     */
    private void updateDirection(int position) {
        if (position > lastPosition) {
            slideDirection = SlideDirection.RIGHT;
            // scroll month to next month
        } else if (position < lastPosition) {
            // scroll month to previous month
            slideDirection = SlideDirection.LEFT;
        }
        lastPosition = position;
    }

    /**
     * With 3 views, position 499 picks views[1]. Since the month is static, stepping any view
     * steps the month shared by all pages.
     */
    private void scrollMonth(int yu) {
        LogUtils.logError("LOVE",yu % views.length);
        LogUtils.logError("LOVE","长度："+views.length);
        if (slideDirection == SlideDirection.RIGHT) {
            views[yu % views.length].nextMonth();
        } else if (slideDirection == SlideDirection.LEFT) {
            // do previous
            views[yu % views.length].previousMonth();
        }
        //重置方向标识
        slideDirection = SlideDirection.NO_SILDE;
    }

}
