/*
 * Supplies a ViewPager with pages from a fixed list of fragments, looked up by index, and takes
 * the page count from the size of that list.
 */
package com.briteren.curato.adapter.checkapply;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class CheckHistoryPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * Leaves fragments unset, so getItem and getCount have nothing to read until a list is given
     * through the two-argument constructor.
     */
    public CheckHistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public CheckHistoryPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list; the pager keeps it below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // Pages are kept alive; nothing is destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
