/*
 * When a SearchPopup closes, by any route, calls slideIn on that popup's PopupSlideHelper through
 * its package-visible helper field.
 */
package com.briteren.curato.popup;

import android.widget.PopupWindow;

class SearchDismissListener implements PopupWindow.OnDismissListener {

    private final SearchPopup popup;

    SearchDismissListener(SearchPopup containingPopup) {
        popup = containingPopup;
    }

    @Override
    public void onDismiss() {
        popup.helper.slideIn();

    }

}
