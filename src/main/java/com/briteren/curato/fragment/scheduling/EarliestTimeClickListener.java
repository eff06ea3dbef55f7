/*
 * Opens a minute picker for the earliest clock-in setting, seeded with the button's current
 * subtitle; EarliestTimeEnsureListener receives the choice.
 */
package com.briteren.curato.fragment.scheduling;

import android.view.View;

import com.briteren.curato.dialog.CTimePickerDialog;

class EarliestTimeClickListener implements View.OnClickListener {

    final ShiftSettingFragment owner;
    /**
     * Unit text given to the picker and later stripped from its result, so both must use the same
     * string.
     */
    final String unitSuffix;

    EarliestTimeClickListener(ShiftSettingFragment owner, String unitSuffix) {
        this.owner = owner;
        this.unitSuffix = unitSuffix;
    }

    @Override
    public void onClick(View v) {
        CTimePickerDialog dialog = new CTimePickerDialog();
        dialog.showMinuteDialog(owner.getContext(), 0, 120, 5, owner.earliestTimeBtn.getSubTitleText(), unitSuffix, new EarliestTimeEnsureListener(this));
    }
}
