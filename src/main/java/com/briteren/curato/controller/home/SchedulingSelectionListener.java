/*
 * On each change to the checked cells, caches the adapter's checked items on the controller and
 * shows a cancel label in the title bar when any are checked.
 */
package com.briteren.curato.controller.home;

import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.scheduling.SchedulingTableAdapter;

/**
 * 用于选中时的顶部按钮刷新
 */
class SchedulingSelectionListener implements SchedulingTableAdapter.OnScheduleChangedListener {

    final SchedulingController controller;

    SchedulingSelectionListener(SchedulingController controller){
        this.controller = controller;
    }

    @Override
    public void onChanged() {
        controller.scheduleCache = controller.scheduleAdapter.getCheckedItems();
        // An empty selection leaves the label as it was.
        if (controller.scheduleCache.size() != 0) {
            controller.titleRightText.setText(R.string.scheduling_cancel);
            controller.titleRightText.setVisibility(View.VISIBLE);
        }
    }
}
