/*
 * Periodic task behind the heartbeat of both main screens. Each constructor fills exactly one of
 * the two activity fields; run checks the tablet one first, does that screen's refresh, then
 * reposts itself after AppConstants.heartbeatIntervalMs, so it repeats until removed from that
 * handler.
 */
package com.briteren.curato.activity;

import com.briteren.curato.utils.AppConstants;

class RefreshTask implements Runnable {

    final MainActivity activity;
    final PadMainActivity padActivity;

    RefreshTask(MainActivity activity) {
        this.activity = activity;
        this.padActivity = null;
    }

    /**
     * The tablet screen's heartbeat, reposted on its handler in the same way.
     */
    RefreshTask(PadMainActivity padActivity) {
        this.activity = null;
        this.padActivity = padActivity;
    }

    @Override
    public void run() {
        if (padActivity != null) {
            padActivity.refreshCalendarDate();
            padActivity.handler.postDelayed(this, AppConstants.heartbeatIntervalMs);
            return;
        }
        activity.refreshData();
        activity.heartBeatHandler.postDelayed(this, AppConstants.heartbeatIntervalMs);
    }

}
