/*
 * Dialog button listener with an empty body, so the button press only closes the dialog.
 */
package com.briteren.curato.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements
        DialogInterface.OnClickListener {

    NoOpClickListener() {}

    public void onClick(DialogInterface dialoginterface, int i) {
        // Do Nothing
    }
}
