/*
 * ViewPager whose finger swiping can be turned off. While noScroll is true, which is the default,
 * both touch handlers return false, so the pager neither intercepts its children's touches nor
 * consumes its own. Pages then change only through setCurrentItem. setNoScroll(false) restores
 * ViewPager's normal touch handling.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (noScroll) {
            // Returning false for a down event also means the rest of that gesture is not
            // delivered to this view.
            return false;
        } else {
            return super.onTouchEvent(arg0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(arg0);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * 设置是否需要滑动 true:关闭滑动  false:开启滑动
     * 默认为: true:关闭滑动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
