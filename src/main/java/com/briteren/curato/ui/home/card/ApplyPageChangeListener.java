/*
 * Resizes the application card's pager whenever a page is selected, using the measured height of
 * that page's child view.
 */
package com.briteren.curato.ui.home.card;

import android.support.v4.view.ViewPager;

import com.briteren.curato.view.AutoAdapterViewPager;

class ApplyPageChangeListener implements ViewPager.OnPageChangeListener {
    final ApplyCard outer;
    final AutoAdapterViewPager vp;

    ApplyPageChangeListener(ApplyCard outer) {
        this.outer = outer;
        vp = outer.viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int height;
        // Position 0 reads child 0 and any other position reads child 1, matching the two-page
        // layout ApplyCard builds.
        height = (position == 0 ? vp.getChildAt(0) : vp.getChildAt(1)).getMeasuredHeight();
        vp.resetHeight(position, height);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
