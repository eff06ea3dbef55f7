/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, using the page
 * position directly as the list index.
 */
package com.briteren.curato.adapter.announcement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AnnouncementReadStatusPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * This constructor leaves the list null, so pages can only be served by an adapter built with
     * the two-argument constructor.
     */
    public AnnouncementReadStatusPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public AnnouncementReadStatusPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
}
