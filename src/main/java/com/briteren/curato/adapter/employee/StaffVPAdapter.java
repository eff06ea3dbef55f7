/*
 * Pages through a fixed list of ready-made views. Each page's key object is the view itself, which
 * isViewFromObject checks by identity.
 */
package com.briteren.curato.adapter.employee;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class StaffVPAdapter extends PagerAdapter {

    private List<View> views;

    public StaffVPAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the page count.
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can have only one parent, so it is removed here before instantiateItem adds it
        // again.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
