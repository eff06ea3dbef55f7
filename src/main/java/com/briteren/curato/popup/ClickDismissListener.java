/*
 * Closes the guide popup when its image is tapped, which fires the popup's current dismiss
 * listener.
 */
package com.briteren.curato.popup;

import android.view.View;

class ClickDismissListener implements android.view.View.OnClickListener {

    final NoviceGuidePopup popup;

    ClickDismissListener(NoviceGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
