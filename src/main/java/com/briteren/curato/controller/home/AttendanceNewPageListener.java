/*
 * Adjusts the attendance screen's title bar to the ViewPager page that becomes selected. Pages 0
 * and 2 show fixed titles that cannot be clicked. Page 1 makes the title clickable with a down
 * arrow and, when its records fragment is set, lets that fragment restore its own title. The right
 * button is hidden on all three pages.
 */
package com.briteren.curato.controller.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;

/**
 * ViewPager 选择监听器
 */
class AttendanceNewPageListener implements ViewPager.OnPageChangeListener {

    final AttendanceNewController controller;

    AttendanceNewPageListener(AttendanceNewController controller){
        this.controller = controller;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0, 1 and 2 leave the title bar unchanged.
        switch (position){
            case 0:
                controller.rightButton.setVisibility(View.GONE); //隐藏X，消除其占位
                controller.titleView.setClickable(false);
                controller.titleView.setText(R.string.att_str5);
                controller.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                break;
            case 1:
                controller.titleView.setClickable(true);
                controller.rightButton.setVisibility(View.GONE);
                // The null check skips the fragment calls when the fragment has not been set.
                if (controller.recordFragment != null) {
                    // Puts back the records' date that the other pages' titles replaced.
                    controller.recordFragment.updateDateText();
                    controller.recordFragment.onLoadFailed();
                }
                // Only page 1 shows a trailing arrow; pages 0 and 2 clear the title's drawables.
                controller.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,AppUtils2.getResources().getDrawable(R.mipmap.n_white_down_arrow),null);
                // The dimension is cast to whole pixels for the drawable padding.
                controller.titleView.setCompoundDrawablePadding((int) AppUtils2.getDimension(R.dimen.padding0));
                break;
            case 2:
                controller.titleView.setText(R.string.att_str8);
                controller.titleView.setClickable(false);
                controller.rightButton.setVisibility(View.GONE);
                controller.rightButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, AppUtils2.getResources().getDrawable(R.drawable.selector_sign_sum_right_btn),null);
                controller.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                break;
        }
    }
}
