/*
 * Dismiss listener for the scheduling screen's dialog; onDismiss is empty, so closing the dialog
 * triggers nothing.
 */
package com.briteren.curato.controller.home;

import android.content.DialogInterface;

/**
 * 弹框关闭时的监听器
 */
class SchedulingDismissListener implements DialogInterface.OnDismissListener {

    final SchedulingController controller;

    SchedulingDismissListener(SchedulingController controller){
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
