/*
 * Handles the apply-rule confirmation on the range screen. The second button marks the draft as
 * confirmed and saves it, and every button closes the dialog.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;

class SetRangeConfirmListener implements TipsDialog.ButtonClickListener {

    final SetRangeFragment fragment;

    SetRangeConfirmListener(SetRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(int position) {
        //除去退出
        if (position == 1) {
            AttSetRuleFragment.ruleDraft.confirm = "hahahahahaha";
            // Mode 1 updates the schedule and mode 2 creates one; any other mode only sets the
            // marker.
            if (AttendanceRuleHelper.ruleMode == 1) {
                fragment.updateSchedule();
            } else if (AttendanceRuleHelper.ruleMode == 2) {
                fragment.createSchedule();
            }
        }
        fragment.dialogBuilder.dismiss();
    }
}
