/*
 * Dialog button handler for EditDpFragment that closes the tips dialog for any button index, with
 * no other action.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.popup.TipsDialog;

class EditDpChoiceListener implements TipsDialog.ButtonClickListener {
    final EditDpFragment fragment;
    final TipsDialog popup;

    EditDpChoiceListener(EditDpFragment fragment, TipsDialog tipsDialog) {
        this.fragment = fragment;
        this.popup = tipsDialog;
    }

    @Override
    public void onButtonClick(int btn) {
        popup.dismiss();
    }
}
