/*
 * Handles a swipe-to-refresh on the announcement list. It flags the controller as refreshing,
 * clears the list, then reloads data with the true flag.
 */
package com.briteren.curato.controller.home;

import android.support.v4.widget.SwipeRefreshLayout;

class AnnouncementRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AnnouncementController controller;

    AnnouncementRefreshListener(AnnouncementController controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        controller.refreshing = true;
        controller.resetList();
        controller.loadData(true);
    }
}
