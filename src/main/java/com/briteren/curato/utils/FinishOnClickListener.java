/*
 * Dialog button listener that finishes the activity it was built with; the stored context must be
 * an Activity or the cast throws.
 */
package com.briteren.curato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishOnClickListener implements
        DialogInterface.OnClickListener {

    final Context context;

    FinishOnClickListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        ((Activity) context).finish();
    }
}
