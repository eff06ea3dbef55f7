/*
 * Keeps the application tabs, the ViewPager and the list in step. Selecting a tab records its
 * index, restyles the tab, moves the pager to that page and refreshes the current list;
 * unselecting only restyles the tab.
 */
package com.briteren.curato.controller.home;

import android.support.design.widget.TabLayout;

/**
 * 申请审批界面 tabLayout 监听器
 */
class CheckApplyTabListener implements TabLayout.OnTabSelectedListener {

    final CheckApplyController controller;

    CheckApplyTabListener(CheckApplyController controller){
        this.controller = controller;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        controller.currentTab = tab.getPosition();
        controller.setTabSelected(tab,true);
        controller.viewPager.setCurrentItem(controller.currentTab);
        controller.refreshCurrent(false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        controller.setTabSelected(tab,false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
