/*
 * Button handler for SelDpFragment's tips dialog. Button 1 asks the presenter to move the
 * employees in ids to the picked departmentId and closes the dialog, while button 0 only closes
 * it.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.popup.TipsDialog;

class SelDpOptionListener implements TipsDialog.ButtonClickListener {
    final SelDpFragment fragment;
    final TipsDialog popup;

    SelDpOptionListener(SelDpFragment fragment, TipsDialog popup) {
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
                fragment.presenter.changeDepartment(fragment.activity, fragment.departmentId, fragment.ids);
                popup.dismiss();
                break;
        }
    }
}
