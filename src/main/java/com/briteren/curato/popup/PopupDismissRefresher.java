/*
 * Dismiss listener for a NoviceGuidePopup. When the popup closes, it calls
 * NoviceGuideUtils.setFirstAttRuleGuideShown with the popup's activity and the value 0.
 */
package com.briteren.curato.popup;

import android.widget.PopupWindow;

import com.briteren.curato.utils.NoviceGuideUtils;

class PopupDismissRefresher implements PopupWindow.OnDismissListener {


    final NoviceGuidePopup popup;


    /**
     * @param noviceGuidePopup popup
     */
    PopupDismissRefresher(NoviceGuidePopup noviceGuidePopup) {
        this.popup = noviceGuidePopup;
    }

    /**
     * popupdismiss.
     */
    @Override
    public void onDismiss() {
        NoviceGuideUtils.setFirstAttRuleGuideShown(popup.activity, 0);
    }
}
