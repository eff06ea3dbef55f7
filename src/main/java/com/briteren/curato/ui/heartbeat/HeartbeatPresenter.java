/*
 * Forwards heartbeat sends to a HeartbeatManager and registers itself with the view in the
 * constructor, so the view holds its presenter once construction ends.
 */
package com.briteren.curato.ui.heartbeat;

import android.content.Context;

public class HeartbeatPresenter implements HeartbeatContract.Presenter{

    HeartbeatContract.View view;
    private HeartbeatManager manager;

    public HeartbeatPresenter(HeartbeatContract.View view, HeartbeatManager manager) {
        this.view = view;
        this.manager = manager;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendHeartbeat(Context context, String beginTime) {
        // A new result callback is built on each call, but the manager keeps only the first one it
        // receives.
        manager.sendHeartbeat(context ,beginTime ,new HeartbeatResultCallback(this));
    }
}
