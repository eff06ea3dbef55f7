/*
 * Opens the same kind of minute picker (0, 120, 5) for the late-max-time setting, seeded with
 * disappearBtn's subtitle. The confirmed value goes to LateMaxTimeEnsureListener, which reuses
 * this listener's owner and suffix.
 */
package com.briteren.curato.fragment.scheduling;

import android.view.View;

import com.briteren.curato.dialog.CTimePickerDialog;

class LateMaxTimeClickListener implements View.OnClickListener {
    final ShiftSettingFragment owner;
    final String unitSuffix;

    LateMaxTimeClickListener(ShiftSettingFragment owner, String unit) {
        this.owner = owner;
        this.unitSuffix = unit;
    }

    @Override
    public void onClick(View v) {
        new CTimePickerDialog().showMinuteDialog(owner.getContext(), 0,
                120, 5, owner.disappearBtn.getSubTitleText(), unitSuffix,
                new LateMaxTimeEnsureListener(this));
    }
}
