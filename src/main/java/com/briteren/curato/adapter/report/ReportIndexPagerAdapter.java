/*
 * Serves a ViewPager one page per fragment in the list given to the two-argument constructor, with
 * getItem and getCount both reading that list. destroyItem is overridden with an empty body.
 */
package com.briteren.curato.adapter.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ReportIndexPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * Leaves fragments unset, so getItem and getCount can only be used after the two-argument
     * constructor.
     */
    public ReportIndexPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ReportIndexPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    /**
     * Because super is not called, FragmentPagerAdapter's detaching of the page's fragment is
     * skipped when the page leaves the offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept, nothing is destroyed
    }
}
