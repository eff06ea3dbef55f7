/*
 * Tap handler for the first mail tab; it opens the controller's mail list by passing 1 to
 * openMailList.
 */
package com.briteren.curato.controller.home;

import android.view.View;

class MailTabOneClickListener implements View.OnClickListener {

    final MailController controller;

    MailTabOneClickListener(MailController controller){
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.openMailList(1);
    }
}
