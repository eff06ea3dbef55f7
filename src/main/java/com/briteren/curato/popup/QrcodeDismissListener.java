/*
 * Second step of the chain begun by showHomepagePopup: when that popup closes, it reopens the same
 * popup as the QR code guide, passing on both anchor views it holds.
 */
package com.briteren.curato.popup;

import android.view.View;
import android.widget.PopupWindow;

class QrcodeDismissListener implements PopupWindow.OnDismissListener {

    final NoviceGuidePopup popup;
    final View anchor;
    final View secondAnchor;

    QrcodeDismissListener(NoviceGuidePopup popup, View anchor, View secondAnchor) {
        this.popup = popup;
        this.anchor = anchor;
        this.secondAnchor = secondAnchor;
    }

    @Override
    public void onDismiss() {
        popup.showQrcodePopup(anchor, secondAnchor);
    }
}
