/*
 * Looping pager adapter that cycles a fixed array of views, mapping each position to an array slot
 * by modulo. The count is reported as Integer.MAX_VALUE so the pager can scroll on in either
 * direction from a middle start. The same view objects are added and removed as the pager asks,
 * and no state is saved.
 */
package com.briteren.curato.view.calendar;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {

    private V[] views;

    public CustomViewPagerAdapter(V[] _views) {
        this.views = _views;
    }

    public V[] getViews() {
        return views;
    }

    @Override
    public int getCount() {
        //将元素的数量设置为Int 类型最大值
        return Integer.MAX_VALUE;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views[position % views.length], 0);
        return views[position % views.length];
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views[position % views.length]);
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, so the pager does not restore pages from this adapter.
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
