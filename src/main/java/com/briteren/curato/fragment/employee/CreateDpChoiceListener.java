/*
 * Handles the two buttons of a tips dialog shown by CreateDpFragment. Button 0 only closes the
 * dialog, button 1 submits the fragment's selection and then closes it, and other indices do
 * nothing.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.popup.TipsDialog;

class CreateDpChoiceListener implements TipsDialog.ButtonClickListener {
    final CreateDpFragment fragment;
    final TipsDialog popup;

    CreateDpChoiceListener(CreateDpFragment fragment, TipsDialog popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onButtonClick(int btn) {
        switch (btn) {
            case 0:
                popup.dismiss();
                break;
            case 1:
                fragment.submitSelected();
                popup.dismiss();
                break;
        }
    }
}
