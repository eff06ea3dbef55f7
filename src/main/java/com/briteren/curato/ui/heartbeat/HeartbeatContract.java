/*
 * Pairs a heartbeat presenter, which sends a begin time using a context, with a view that receives
 * the server's raw result string.
 */
package com.briteren.curato.ui.heartbeat;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface HeartbeatContract {
    interface Presenter extends BasePresenter{
        void sendHeartbeat(Context context, String beginTime);
    }

    interface View extends BaseView<Presenter> {
        void onHeartbeat(String result);

    }
}
