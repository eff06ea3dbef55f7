package com.briteren.curato.activity;

import com.briteren.curato.utils.AppConstants;

class RefreshTask implements Runnable {

    final MainActivity activity;

    RefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshData();
        // Reposts itself after each heartbeat, so it repeats until onDestroy removes it.
        activity.heartBeatHandler.postDelayed(this, AppConstants.heartbeatIntervalMs);
    }

}
