/*
 * Handles confirmation from the late-max-time picker by writing the value to the shared rule draft
 * and showing it on disappearBtn.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.dialog.CTimePickerDialog;

class LateMaxTimeEnsureListener implements CTimePickerDialog.OnEnsureListener {
    final LateMaxTimeClickListener clickListener;

    LateMaxTimeEnsureListener(LateMaxTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onEnSure(String time) {
        // The draft stores the number without its unit suffix, while the button below is given the
        // full picked text.
        AttSetRuleFragment.ruleDraft.late_max_time = time.replace(clickListener.unitSuffix, "");
        clickListener.owner.setItemSubTitle(clickListener.owner.disappearBtn, "", time, clickListener.unitSuffix);
    }
}
