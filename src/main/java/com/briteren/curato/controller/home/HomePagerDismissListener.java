/*
 * When a dialog on the home pager is dismissed, shows the novice guide's work popup anchored on
 * the controller's top-right and menu icons. The controller's context must be an Activity, or the
 * cast fails.
 */
package com.briteren.curato.controller.home;

import android.app.Activity;
import android.content.DialogInterface;

import com.briteren.curato.popup.NoviceGuidePopup;

class HomePagerDismissListener implements DialogInterface.OnDismissListener {
    final HomePagerController controller;

    HomePagerDismissListener(HomePagerController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        new NoviceGuidePopup((Activity) controller.context).showWorkPopup(controller.topRightIcon, controller.menuIcon);
    }
}
