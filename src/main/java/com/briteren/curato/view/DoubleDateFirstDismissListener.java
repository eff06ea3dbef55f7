/*
 * Dismiss callback holding a DoubleDateLinearLayout; onDismiss has an empty body, so a dismissed
 * dialog triggers nothing here.
 */
package com.briteren.curato.view;

import android.content.DialogInterface;

class DoubleDateFirstDismissListener implements DialogInterface.OnDismissListener {

    final DoubleDateLinearLayout layout;

    DoubleDateFirstDismissListener(DoubleDateLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
