/*
 * Opens the shift setting screen in edit mode, putting entrance type 2 in the intent and rule mode
 * 2 in the shared helper.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;

import com.briteren.curato.activity.scheduling.ShiftSettingActivity;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;
import com.briteren.curato.view.ScheduleDetailItemView;

class EditShiftListener implements ScheduleDetailItemView.ItemListener {

    final ShiftDetailFragment fragment;

    EditShiftListener(ShiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick() {
                /*
         编辑班次
         */
        Intent intent = new Intent(fragment.activity, ShiftSettingActivity.class);
        // With type 2, ShiftSettingFragment pre-checks options from the draft's attendance_list
        // and, after a successful update, reopens the detail screen.
        intent.putExtra("schedule_rule_high_class_entrance_type", 2);
        AttendanceRuleHelper.ruleMode = 2;
        fragment.startActivity(intent);
    }
}
