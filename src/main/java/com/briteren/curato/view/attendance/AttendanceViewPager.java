/*
 * ViewPager whose swiping can be switched off: while noScroll is set, both touch methods return
 * false without calling the superclass, so drags are neither intercepted nor turn pages.
 */
package com.briteren.curato.view.attendance;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：可设置是否响应滚动的ViewPager
 */

public class AttendanceViewPager extends ViewPager {

    private boolean noScroll = false;

    public AttendanceViewPager(Context context) {
        super(context);
    }

    public AttendanceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only touch is blocked; setCurrentItem still changes pages from code.
     * AttendanceBottomTabLayout sets this flag on page selection.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
