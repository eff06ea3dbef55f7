/*
 * Opens the rule detail screen to edit an existing rule, after switching the shared rule mode to
 * 2.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;

import com.briteren.curato.activity.scheduling.AttSetDetailRuleActivity;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;
import com.briteren.curato.view.ScheduleDetailItemView;

class EditRuleListener implements ScheduleDetailItemView.ItemListener {

    final ShiftDetailFragment fragment;

    EditRuleListener(ShiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick() {
        Intent intent = new Intent(fragment.activity, AttSetDetailRuleActivity.class);
        // Set before startActivity so the screens opened from here, and listeners such as
        // DialogResultListener, see edit mode.
        AttendanceRuleHelper.ruleMode = 2;
        fragment.startActivity(intent);
    }
}
