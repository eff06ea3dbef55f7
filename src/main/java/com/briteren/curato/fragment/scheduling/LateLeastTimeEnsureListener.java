/*
 * Handles confirmation from the late-least-time picker by storing the picked text in the static
 * rule draft shared through AttSetRuleFragment and showing it on lateBtn.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.dialog.CTimePickerDialog;

class LateLeastTimeEnsureListener implements CTimePickerDialog.OnEnsureListener {
    final LateLeastTimeClickListener clickListener;

    LateLeastTimeEnsureListener(LateLeastTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onEnSure(String time) {
        // Every occurrence of the unit suffix is removed, so the draft keeps only the bare number
        // of minutes.
        AttSetRuleFragment.ruleDraft.late_least_time = time.replace(clickListener.unitSuffix, "");
        clickListener.owner.setItemSubTitle(clickListener.owner.lateBtn, "", time, clickListener.unitSuffix);
    }
}
