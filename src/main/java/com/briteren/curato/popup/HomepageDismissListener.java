/*
 * Last link of the chain begun by showHomepagePopup: after the customer service guide closes, it
 * records 0 through NoviceGuideUtils.setMenuGuideShown, the flag that showHomepagePopup checks.
 */
package com.briteren.curato.popup;

import android.widget.PopupWindow;

import com.briteren.curato.utils.NoviceGuideUtils;

class HomepageDismissListener implements PopupWindow.OnDismissListener {

    final NoviceGuidePopup popup;

    HomepageDismissListener(NoviceGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        NoviceGuideUtils.setMenuGuideShown(popup.activity, 0);
    }
}
