/*
 * Dismiss callback holding a DoubleDateLinearLayout; onDismiss has an empty body, so dismissing
 * the dialog does nothing here.
 */
package com.briteren.curato.view;

import android.content.DialogInterface;

class DoubleDateSecondDismissListener implements DialogInterface.OnDismissListener {

    final DoubleDateLinearLayout layout;

    DoubleDateSecondDismissListener(DoubleDateLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
