/*
 * Switches between the report tabs. Selecting a tab records its index, colours the tab and moves
 * the pager there. It then shows the two-date bar for tab 0, or the single-date bar for any other
 * tab.
 */
package com.briteren.curato.controller.home;

import android.support.design.widget.TabLayout;
import android.view.View;

class ReportTabListener implements TabLayout.OnTabSelectedListener{

    final ReportController controller;

    ReportTabListener(ReportController controller){
        this.controller = controller;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        controller.tabIndex = tab.getPosition();
        controller.updateTabColor(tab,true);
        controller.viewPager.setCurrentItem(controller.tabIndex);
        if (controller.tabIndex == 0) { //我的报表
            controller.dateLayout.setVisibility(View.VISIBLE);  //双日期显示
            controller.singleDateLayout.setVisibility(View.GONE); //右拉按钮
        }else { //下属报表
            controller.dateLayout.setVisibility(View.GONE);
            controller.singleDateLayout.setVisibility(View.VISIBLE);
            // The subordinate reports load only on the first switch to that tab; later loads come
            // from the arrow and refresh listeners.
            if (controller.firstLoad){
                controller.myUnderReportFragment.loadReports(controller.getSingleDate(), "", "", "", false, controller.refreshLayout,true);
                controller.firstLoad = false;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        controller.updateTabColor(tab, false);
        // TabLayout reports the unselect before the select, so the pager's final page is set by
        // the select callback.
        controller.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
