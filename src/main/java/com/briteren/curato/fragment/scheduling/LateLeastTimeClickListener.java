/*
 * Opens a minute picker, with arguments 0, 120 and 5, seeded with lateBtn's current subtitle when
 * the view is clicked. The confirmed value goes to LateLeastTimeEnsureListener, which reads this
 * listener's owner and unit suffix.
 */
package com.briteren.curato.fragment.scheduling;

import android.view.View;

import com.briteren.curato.dialog.CTimePickerDialog;

class LateLeastTimeClickListener implements View.OnClickListener {
    final ShiftSettingFragment owner;
    final String unitSuffix;

    LateLeastTimeClickListener(ShiftSettingFragment owner, String unit) {
        this.owner = owner;
        this.unitSuffix = unit;
    }

    @Override
    public void onClick(View v) {
        new CTimePickerDialog().showMinuteDialog(owner.getContext(), 0,
                120, 5, owner.lateBtn.getSubTitleText(), unitSuffix,
                new LateLeastTimeEnsureListener(this));
    }
}
