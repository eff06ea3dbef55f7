/*
 * Opens the shift setting screen from the rule detail screen with entrance type 1, leaving the
 * shared rule mode unchanged.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.scheduling.ShiftSettingActivity;

class ShiftSettingClickListener implements View.OnClickListener {

    final AttSetDetailRuleFragment fragment;

    ShiftSettingClickListener(AttSetDetailRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ShiftSettingActivity.class);
        // Type 1 makes ShiftSettingFragment pre-check rows 1 to 4 and close itself after a
        // successful update.
        intent.putExtra("schedule_rule_high_class_entrance_type", 1);
        fragment.startActivity(intent);
    }
}
