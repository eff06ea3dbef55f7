/*
 * Chains guide steps: when the popup closes after showWorkPopup, it reopens the same popup as the
 * menu guide, anchored to the stored view.
 */
package com.briteren.curato.popup;

import android.view.View;
import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {

    final NoviceGuidePopup popup;
    final View anchor;

    MenuDismissListener(NoviceGuidePopup popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        popup.showMenuPopup(anchor);
    }
}
