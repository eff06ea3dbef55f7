/*
 * Updates the employee screen only through the pager's scroll state. When a drag starts, the
 * letter side bar is hidden. When the pager comes to rest, the side bar returns only on page 0
 * with a non-empty sorted staff list. At that point the top-right icon is refreshed for page 0, or
 * on other pages shown with the department icon if the user may manage departments.
 */
package com.briteren.curato.controller.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.popup.NoviceGuidePopup;
import com.briteren.curato.utils.AuthorityPermissions;

/**
 * ViewPager 的监听
 */
class EmployeePageListener implements ViewPager.OnPageChangeListener {

    final EmployeeController controller;

    EmployeePageListener(EmployeeController controller){
        this.controller = controller;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 2, settling, changes nothing.
        switch (state) {
            case 0:
                controller.sideBar.setVisibility(controller.viewPager.getCurrentItem() == 0 && controller.sortedStaff != null && !controller.sortedStaff.isEmpty() ? View.VISIBLE : View.GONE);
                controller.isAddMode = controller.viewPager.getCurrentItem() == 0;  //0是添加新员工界面，1是部门管理界面
                if (controller.isAddMode) {
                    controller.refreshRightIcon(); //刷新图标
                } else {
                    // A guide popup is anchored to the icon each time the pager comes to rest away
                    // from page 0.
                    new NoviceGuidePopup((Activity) controller.context).showDpPopup(controller.topRightIcon);
                    if (AuthorityPermissions.canStaffDeptManage(controller.context)) {
                        controller.topRightIcon.setVisibility(View.VISIBLE);
                        Drawable drawable = controller.context.getResources().getDrawable(R.drawable.selector_staff_btn_set_dp);
                        controller.topRightIcon.setImageDrawable(drawable);
                    } else {
                        controller.topRightIcon.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                controller.sideBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
