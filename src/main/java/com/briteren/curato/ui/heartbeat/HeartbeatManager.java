/*
 * Sends heartbeat requests through one request object that is created lazily and reused. Each call
 * stores the new begin time on it and sends again, and its getParams adds the token and
 * begin_time.
 */
package com.briteren.curato.ui.heartbeat;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

public class HeartbeatManager {

    // 复用的心跳请求
    private HeartbeatCallback view;

    public void sendHeartbeat(Context context, String beginTime, DataCallback<String> callback) {
        // With a null context the method returns at once, so nothing is sent and the callback is
        // not called.
        if (context == null)
            return;
        if (view == null) {
            // Only the first call's callback is bound, and callbacks passed on later calls are not
            // used.
            view = new HeartbeatRequest(this, context, callback);
        }
        view.beginTime = beginTime;
        view.sendRequest();
    }

    abstract class HeartbeatCallback extends BaseCallback {
        public HeartbeatCallback(Context context) {
            super(context);
        }

        public String beginTime;

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/User/heartbeat";
        }

        @Override
        protected boolean needsLoadingDialog() {
            return false;
        }

        @Override
        protected Map<String, String> getParams() {
            // On the reused request, put replaces the values stored under these keys, so a resend
            // carries the current beginTime.
            params.put("token", getToken());
            params.put("begin_time", beginTime);
            return params;
        }
    }
}
