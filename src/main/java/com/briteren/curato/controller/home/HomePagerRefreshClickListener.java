/*
 * Click handler whose only action is asking the home pager controller to share the home page.
 */
package com.briteren.curato.controller.home;

import android.view.View;

class HomePagerRefreshClickListener implements View.OnClickListener {
    final HomePagerController controller;

    HomePagerRefreshClickListener(HomePagerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.shareHomePage();
    }
}
