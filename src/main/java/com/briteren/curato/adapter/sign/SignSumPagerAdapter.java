/*
 * Supplies a ViewPager with one page per fragment in the list given at construction, so the page
 * count equals the list's size. It keeps FragmentPagerAdapter's default destroyItem.
 */
package com.briteren.curato.adapter.sign;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SignSumPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * Leaves fragments unset, so getItem and getCount can only be used after the two-argument
     * constructor.
     */
    public SignSumPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public SignSumPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
