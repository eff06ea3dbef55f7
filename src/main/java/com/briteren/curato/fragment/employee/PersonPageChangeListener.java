/*
 * Shows or hides SelectPersonFragment's letter side bar as its ViewPager moves. Only scroll-state
 * changes are handled; the other callbacks are empty.
 */
package com.briteren.curato.fragment.employee;

import android.support.v4.view.ViewPager;
import android.view.View;

class PersonPageChangeListener implements ViewPager.OnPageChangeListener {
    final SelectPersonFragment fragment;

    PersonPageChangeListener(SelectPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // While the user drags, the bar is hidden. When the pager comes to rest, the bar returns
        // only on page 0 and only if there are employees to index. The settling state leaves the
        // bar unchanged.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                fragment.sideBar.setVisibility(View.GONE);
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                fragment.sideBar.setVisibility(fragment.viewPager.getCurrentItem() == 0
                        && fragment.allEmployees != null && !fragment.allEmployees.isEmpty()
                        ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
