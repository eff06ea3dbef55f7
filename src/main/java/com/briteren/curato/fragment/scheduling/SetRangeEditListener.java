/*
 * Opens the range screen to edit which users a rule applies to, first switching the shared rule
 * mode to 2.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;

import com.briteren.curato.activity.scheduling.SetRangeActivity;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;
import com.briteren.curato.view.ScheduleDetailItemView;

class SetRangeEditListener implements ScheduleDetailItemView.ItemListener {

    final ShiftDetailFragment fragment;

    SetRangeEditListener(ShiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick() {
                /*
         编辑适用范围
         */
        Intent intent = new Intent(fragment.activity, SetRangeActivity.class);
        // In mode 2, SetRangeConfirmListener calls createSchedule when the user confirms.
        AttendanceRuleHelper.ruleMode = 2;
        fragment.startActivity(intent);
    }
}
