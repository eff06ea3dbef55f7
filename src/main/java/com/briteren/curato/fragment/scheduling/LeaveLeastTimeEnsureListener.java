/*
 * Handles confirmation from the leave-time picker opened through LeaveTimeClickListener. It stores
 * the suffix-free value as leave_least_time in the shared rule draft and shows it on leaveBtn.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.dialog.CTimePickerDialog;

class LeaveLeastTimeEnsureListener implements CTimePickerDialog.OnEnsureListener {
    final LeaveTimeClickListener parent;

    LeaveLeastTimeEnsureListener(LeaveTimeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onEnSure(String time) {
        AttSetRuleFragment.ruleDraft.leave_least_time = time.replace(parent.unitSuffix, "");
        parent.owner.setItemSubTitle(parent.owner.leaveBtn, "", time, parent.unitSuffix);
    }
}
