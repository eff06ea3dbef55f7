/*
 * Dismiss listener for a dialog of the date controller; onDismiss is empty, so dismissing takes no
 * action.
 */
package com.briteren.curato.controller.home;

import android.content.DialogInterface;

class DateDismissListener implements DialogInterface.OnDismissListener {

    final DateController controller;

    DateDismissListener(DateController controller){
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
