/*
 * Ends the showStaffPopup step: when that popup closes, it records 0 through
 * NoviceGuideUtils.setStaffStaffGuideShown for the popup's activity.
 */
package com.briteren.curato.popup;

import android.widget.PopupWindow;

import com.briteren.curato.utils.NoviceGuideUtils;

class StaffDismissListener implements PopupWindow.OnDismissListener {

    final NoviceGuidePopup popup;

    StaffDismissListener(NoviceGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        NoviceGuideUtils.setStaffStaffGuideShown(popup.activity, 0);
    }
}
