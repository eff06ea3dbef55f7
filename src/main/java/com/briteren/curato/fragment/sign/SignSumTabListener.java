/*
 * Keeps the sign summary tabs and their ViewPager in step. A selected tab gets its highlighted
 * color through updateTabColor and the pager moves to that tab's position. An unselected tab is
 * recolored with false, and reselecting a tab does nothing.
 */
package com.briteren.curato.fragment.sign;

import android.support.design.widget.TabLayout;

/**
 * TabLayout点击事件
 */
class SignSumTabListener implements TabLayout.OnTabSelectedListener {

    private final SignSumFragment sumFragment;

    SignSumTabListener(SignSumFragment signSumFragment) {
        this.sumFragment = signSumFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        sumFragment.updateTabColor(tab, true);
        sumFragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        sumFragment.updateTabColor(tab, false);
        sumFragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
