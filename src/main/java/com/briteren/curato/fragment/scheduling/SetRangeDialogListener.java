/*
 * Handles the range screen's exit dialog. The first button just dismisses it; the other closes the
 * screen and keeps the selected users in the rule draft.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.popup.TipsDialog;

class SetRangeDialogListener implements TipsDialog.ButtonClickListener {

    final SetRangeFragment fragment;

    SetRangeDialogListener(SetRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(int position) {
        if (position == 0) {
            fragment.dialogBuilder.dismiss();
        } else {
            fragment.closeActivity();
            AttSetRuleFragment.ruleDraft.user_info = fragment.userInfoList;
            fragment.dialogBuilder.dismiss();
        }
    }
}
