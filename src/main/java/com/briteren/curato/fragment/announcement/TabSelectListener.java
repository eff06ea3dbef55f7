/*
 * Keeps the read-status tabs, their styling and the view pager in step. Selecting a tab records
 * its index as currentTab, which the refresh handler uses to pick a list. It also styles the tab
 * as selected and moves the pager to it.
 */
package com.briteren.curato.fragment.announcement;

import android.support.design.widget.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {

    final ReadStatusFragment fragment;

    TabSelectListener(ReadStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.currentTab = tab.getPosition();
        fragment.selectTabChild(tab, true);
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The tab being left is restyled as unselected, and the pager call here targets that tab's
        // own position.
        fragment.selectTabChild(tab, false);
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
