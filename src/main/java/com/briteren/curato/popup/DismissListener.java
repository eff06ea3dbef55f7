/*
 * Forwards every dismissal of a DepartmentPopup to its Callback, including the one that follows an
 * item tap; a null callback is simply skipped.
 */
package com.briteren.curato.popup;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener { //消失监听器
    final DepartmentPopup popup;
    final DepartmentPopup.Callback callback;

    DismissListener(DepartmentPopup popup, DepartmentPopup.Callback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        if (callback != null)
            callback.onDismiss();
    }
}
