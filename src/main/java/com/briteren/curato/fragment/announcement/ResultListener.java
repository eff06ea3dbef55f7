/*
 * Handles the tips dialog buttons. Button 1 closes the hosting activity. Every button, 1 included,
 * then dismisses the dialog.
 */
package com.briteren.curato.fragment.announcement;

import com.briteren.curato.popup.TipsDialog;

class ResultListener implements TipsDialog.ButtonClickListener {

    final CreateAndEditAnnouncementFragment fragment;

    ResultListener(CreateAndEditAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(int which) {
        if (which == 1) {
            fragment.closeActivity();
        }
        fragment.dialogBuilder.dismiss();
    }
}
