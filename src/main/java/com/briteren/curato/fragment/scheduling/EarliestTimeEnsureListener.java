/*
 * Receives the picked minute text, stores the bare number in the shared rule draft and shows the
 * full text on the button.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.dialog.CTimePickerDialog;

class EarliestTimeEnsureListener implements CTimePickerDialog.OnEnsureListener {

    final EarliestTimeClickListener clickListener;

    EarliestTimeEnsureListener(EarliestTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onEnSure(String result) {
        // replace removes every occurrence of the suffix, so with suffix "min" a result of "30min"
        // is stored as "30".
        AttSetRuleFragment.ruleDraft.s_record_time = result.replace(clickListener.unitSuffix, "");
        // time is empty, so setItemSubTitle shows the sample, which is the result unchanged.
        clickListener.owner.setItemSubTitle(clickListener.owner.earliestTimeBtn, "", result, clickListener.unitSuffix);
    }
}
