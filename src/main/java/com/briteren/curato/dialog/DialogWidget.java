/*
 * Wraps a view built by the caller in a dialog with the platform's translucent, title-less theme,
 * so the view fills the window over its activity. setOwnerActivity ties the dialog to that
 * activity.
 */
package com.briteren.curato.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Full-screen transparent dialog that shows a view built by its caller (e.g. the safe code
 * keyboard); the view draws its own dimmed area and close controls.
 */
public class DialogWidget extends Dialog {

    public DialogWidget(Activity activity, View contentView) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setOwnerActivity(activity);
        setContentView(contentView);
    }
}
