/*
 * Keeps the history tab strip and view pager in step. Selecting a tab records its position, colors
 * it, moves the pager there and reloads that tab; unselecting resets its color and sets the pager
 * to its position. Reselecting does nothing.
 */
package com.briteren.curato.fragment.checkapply;

import android.support.design.widget.TabLayout;

class HistoryTabListener implements TabLayout.OnTabSelectedListener {
    final HistoryFragment fragment;

    HistoryTabListener(HistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.currentTab = tab.getPosition();
        fragment.updateTabColor(tab, true);
        fragment.viewPager.setCurrentItem(fragment.currentTab);
        fragment.reloadCurrentTab();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        fragment.updateTabColor(tab, false);
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
