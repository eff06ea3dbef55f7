/*
 * Concrete heartbeat request that relays the result of the send to an optional DataCallback and
 * passes the response string on success.
 */
package com.briteren.curato.ui.heartbeat;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

class HeartbeatRequest extends HeartbeatManager.HeartbeatCallback {
    final HeartbeatManager manager;
    final DataCallback callback;

    HeartbeatRequest(HeartbeatManager manager, Context context, DataCallback callback) {
        // HeartbeatCallback is an inner class of HeartbeatManager, so its constructor needs an
        // enclosing instance, which is supplied here by qualifying super with manager.
        manager.super(context);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(String response) {
        if (callback != null)
            callback.onSuccess(response);
    }

    @Override
    protected void onFailure(String errorMsg) {
        if (callback != null)
            callback.onFailure(null);
    }
}
