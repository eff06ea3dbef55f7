/*
 * Third step of the showHomepagePopup chain: when the QR code guide closes, it reopens the popup
 * as the customer service guide at the stored anchor.
 */
package com.briteren.curato.popup;

import android.view.View;
import android.widget.PopupWindow;

class ServiceDismissListener implements PopupWindow.OnDismissListener {

    final NoviceGuidePopup popup;
    final View anchor;

    ServiceDismissListener(NoviceGuidePopup popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        popup.showCustomerService(anchor);
    }
}
