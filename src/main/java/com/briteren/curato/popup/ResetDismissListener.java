/*
 * Ends the chain begun by showWorkPopup: when the menu guide closes, it records 0 through
 * NoviceGuideUtils.setHomepagerGuideShown for the popup's activity.
 */
package com.briteren.curato.popup;

import android.widget.PopupWindow;

import com.briteren.curato.utils.NoviceGuideUtils;

class ResetDismissListener implements PopupWindow.OnDismissListener {

    final NoviceGuidePopup popup;

    ResetDismissListener(NoviceGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        NoviceGuideUtils.setHomepagerGuideShown(popup.activity, 0);
    }
}
