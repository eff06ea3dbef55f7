/*
 * Dismiss callback for an ArrowLinearLayout dialog; onDismiss has an empty body, so dismissal
 * triggers nothing here.
 */
package com.briteren.curato.view;

import android.content.DialogInterface;

class ArrowDismissListener implements DialogInterface.OnDismissListener {

    final ArrowLinearLayout layout;

    ArrowDismissListener(ArrowLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
