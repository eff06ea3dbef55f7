/*
 * Confirms department deletion in EditDpFragment's tips dialog. Button 1 asks the presenter to
 * delete the department with dpBean's id and then closes the dialog, button 0 only closes it, and
 * other indices are ignored.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.popup.TipsDialog;

class EditDpOptionListener implements TipsDialog.ButtonClickListener {
    final EditDpFragment fragment;
    final TipsDialog popup;

    EditDpOptionListener(EditDpFragment fragment, TipsDialog popup) {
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
                fragment.presenter.deleteDept(fragment.activity, fragment.dpBean.id);
                popup.dismiss();
                break;
        }
    }
}
