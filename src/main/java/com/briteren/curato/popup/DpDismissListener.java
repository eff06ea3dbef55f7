/*
 * Ends the showDpPopup step: when the popup closes, it records 0 through
 * NoviceGuideUtils.setStaffDpGuideShown for the popup's activity.
 */
package com.briteren.curato.popup;

import android.widget.PopupWindow;

import com.briteren.curato.utils.NoviceGuideUtils;

class DpDismissListener implements PopupWindow.OnDismissListener {

    final NoviceGuidePopup popup;

    DpDismissListener(NoviceGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        NoviceGuideUtils.setStaffDpGuideShown(popup.activity, 0);
    }
}
