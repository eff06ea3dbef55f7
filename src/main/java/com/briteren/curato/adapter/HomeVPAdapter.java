/*
 * Pages are never created here: each position reuses the view its controller already owns, so a
 * page keeps its state while it is removed and added again.
 */
package com.briteren.curato.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.curato.base.BaseController;

import java.util.List;

/**
 * 首页ViewPager适配器: one page per menu controller, in menu order. Each page is the controller's
 * root view, which also serves as its page key.
 */
public class HomeVPAdapter extends PagerAdapter {

    /**
     * Held by reference; a change to it needs notifyDataSetChanged on this adapter.
     */
    private List<BaseController> controllers;

    public HomeVPAdapter(List<BaseController> controllers) {
        this.controllers = controllers;
    }

    @Override
    public int getCount() {
        return controllers.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the controller and its view remain for the next instantiateItem.
        container.removeView(controllers.get(position).getRootView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = controllers.get(position).getRootView();
        // A controller reused by a rebuilt menu may still sit in the old pager.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
