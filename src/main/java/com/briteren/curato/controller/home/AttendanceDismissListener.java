/*
 * Runs on every dismissal of the type popup, however it closes, so the arrow and the list mask are
 * reset in this one place.
 */
package com.briteren.curato.controller.home;

import android.view.View;
import android.widget.PopupWindow;

import com.briteren.curato.utils.AppUtils2;

/**
 * When the type selector closes, its arrow turns back and the list mask goes away.
 */
class AttendanceDismissListener implements PopupWindow.OnDismissListener {

    final AttendanceController controller;

    AttendanceDismissListener(AttendanceController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        AppUtils2.rotateClose(controller.chooseArrow);
        controller.listMask.setVisibility(View.GONE);
    }
}
