/*
 * A ViewPager whose swipe paging is off until setScrollEnable(true). While off, it neither
 * intercepts nor handles touches, so gestures go to its pages and parents. setCurrentItem is
 * passed straight through, so pages can still be changed in code.
 */
package com.briteren.curato.view.browseView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/***
 * 禁止左右滚动的viewPager
 */

public class BrowseViewPager extends ViewPager {
    private boolean scrollEnabled = false;

    public BrowseViewPager(Context context) {
        super(context);
    }

    public BrowseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the pager never intercepts, so a drag neither moves the pages nor is
        // taken from the children.
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        // Declining the gesture sends it back to the parent view.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setScrollEnable(boolean enable) {
        this.scrollEnabled = enable;
    }
}
