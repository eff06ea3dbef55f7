/*
 * Infers the swipe direction by comparing each selected page index with the previous one, starting
 * from 498. It then tells the week view at that index modulo the array length to move to the next
 * or previous week. The view array is taken from the adapter once, at construction.
 */
package com.briteren.curato.view.week;

import android.support.v4.view.ViewPager;

import com.briteren.curato.view.calendar.CustomViewPagerAdapter;
import com.briteren.curato.view.calendar.SlideDirection;

public class CalendarView_Week_PagerLisenter implements ViewPager.OnPageChangeListener {

	private SlideDirection slideDirection = SlideDirection.NO_SILDE;
	private CalendarView_Week[] weekViews;

	int lastPosition = 498;

	public CalendarView_Week_PagerLisenter(CustomViewPagerAdapter<CalendarView_Week> viewPagerAdapter) {
		weekViews = viewPagerAdapter.getViews();
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		updateDirection(i);
		applySlide(i);
	}

	private void applySlide(int i) {
		if (slideDirection == SlideDirection.RIGHT) {
			// Maps the page to a view by modulo, so with three views page 499 uses weekViews[1].
			weekViews[i % weekViews.length].nextWeek();
		} else if (slideDirection == SlideDirection.LEFT) {
			weekViews[i % weekViews.length].previousWeek();
		}
		// Reset after each page so that an unchanged position causes no move.
		slideDirection = SlideDirection.NO_SILDE;
	}

	/**
	 * 更新滑屏方向
	 *
	 * @param position
	 */
	private void updateDirection(int position) {
		if (position > lastPosition) {
			slideDirection = SlideDirection.RIGHT;
		} else if (position < lastPosition) {
			slideDirection = SlideDirection.LEFT;
		}
		lastPosition = position;
	}
}
