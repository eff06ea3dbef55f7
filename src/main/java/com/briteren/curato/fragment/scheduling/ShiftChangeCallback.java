/*
 * Handles the two buttons of a TipsDialog. Button 0 only dismisses the dialog. Any other index
 * closes the owner's activity first and then dismisses the dialog.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.popup.TipsDialog;

class ShiftChangeCallback implements TipsDialog.ButtonClickListener {
    final ShiftSettingFragment owner;

    ShiftChangeCallback(ShiftSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(int which) {
        if (which == 0) {
            owner.dialogHelper.dismiss();
        } else {
            owner.closeActivity();
            owner.dialogHelper.dismiss();
        }
    }
}
