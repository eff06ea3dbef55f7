/*
 * Runs on every dismissal of the date picker, however it closes, so the date arrow and the date
 * mask are reset in this one place.
 */
package com.briteren.curato.controller.home;

import android.view.View;
import android.widget.PopupWindow;

import com.briteren.curato.utils.AppUtils2;

/**
 * When the date picker closes, its arrow turns back and the date mask goes away.
 */
class AttendancePickerDismissListener implements PopupWindow.OnDismissListener {

    final AttendanceController controller;

    AttendancePickerDismissListener(AttendanceController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        AppUtils2.rotateClose(controller.ivDateArrow);
        controller.dateMask.setVisibility(View.GONE);
    }
}
