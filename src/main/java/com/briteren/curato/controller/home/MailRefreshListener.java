package com.briteren.curato.controller.home;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * On pull-to-refresh, hands off to the controller's requestListRefresh.
 */
class MailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MailController controller;

    MailRefreshListener(MailController controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        controller.requestListRefresh();
    }
}
