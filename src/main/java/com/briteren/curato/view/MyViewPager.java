/*
 * A ViewPager whose swiping can be switched off. While noScroll is true it neither intercepts nor
 * consumes touches, so the page changes only through setCurrentItem.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**分解触摸事件，处理事件滑动冲突问题
 */
public class MyViewPager extends ViewPager{

	/**
	 * Starts as true, so swiping stays off until setNoScroll(false) is called.
	 */
	private boolean noScroll = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewPager(Context context) {
        super(context);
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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

    	
    	// Returning false leaves the gesture to the child views instead of the pager.
    	return noScroll ?  false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {


    	// Returning false also stops the pager from dragging pages itself.
    	return noScroll ? false : super.onTouchEvent(ev);
    }

    
    public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

}
