/*
 * Click handler that opens the index menu popup. The controller's context must be an Activity for
 * the cast to work.
 */
package com.briteren.curato.controller.home;

import android.app.Activity;
import android.view.View;

import com.briteren.curato.popup.IndexMenuPopup;

class HomePagerShareClickListener implements View.OnClickListener {
    final HomePagerController controller;

    HomePagerShareClickListener(HomePagerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        new IndexMenuPopup((Activity) controller.context).onShow();
    }
}
