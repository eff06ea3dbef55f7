/*
 * Opens a minute picker for the leave setting, seeded with the button's current text;
 * LeaveLeastTimeEnsureListener receives the choice.
 */
package com.briteren.curato.fragment.scheduling;

import android.view.View;

import com.briteren.curato.dialog.CTimePickerDialog;

class LeaveTimeClickListener implements View.OnClickListener {

    final  ShiftSettingFragment owner;
    /**
     * Unit text passed to the picker; ShiftSettingFragment gives the same minute string to all
     * four quota buttons.
     */
    final  String unitSuffix;

    LeaveTimeClickListener(ShiftSettingFragment owner, String unitSuffix) {
        this.owner=owner;
        this.unitSuffix=unitSuffix;
    }

    @Override
    public void onClick(View v) {
        CTimePickerDialog dialog = new CTimePickerDialog();
        dialog.showMinuteDialog(owner.getContext(), 0,120,5,owner.leaveBtn.getSubTitleText(), unitSuffix, new LeaveLeastTimeEnsureListener(this));
    }
}
