/*
 * Serves a fixed fragment list to a ViewPager, using the position as the list index. destroyItem
 * is overridden without calling super, so FragmentPagerAdapter never detaches a page's fragment.
 * As a result, every visited page keeps its view and state after it leaves the offscreen window.
 */
package com.briteren.curato.adapter.attendance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class AttendanceMainAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;


    public AttendanceMainAdapter(FragmentManager fm) {
        super(fm);
    }

    public AttendanceMainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // 不销毁页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
