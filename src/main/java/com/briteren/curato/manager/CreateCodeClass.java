/*
 * Asks the server for its current time so callers can learn how far the local clock is from it.
 * requestServerTime builds a ServerTimeRequest, which subclasses the nested callback, and sends it
 * at once. The callback supplies the token and the client's Unix-seconds timestamp as parameters,
 * and the listener receives the computed difference.
 */
package com.briteren.curato.manager;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.utils.DateUtils2;

import java.util.Map;

public class CreateCodeClass {

    public interface ServerTimeListener {
        void onResult(boolean success, long timeDiff);
    }

    public static void requestServerTime(Context context, final ServerTimeListener listener) {

        new ServerTimeRequest(context, listener).sendRequest();

    }

    abstract static class GetServiceTimeForQRCodeCallBack extends BaseCallback {
        public GetServiceTimeForQRCodeCallBack(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            // The server echoes clientTime back, and ServerTimeRequest compares it with the local
            // time on arrival to estimate the network delay.
            long time = DateUtils2.getCurrentUnixSeconds();
            params.put("token", getToken());
            params.put("clientTime", time + "");
            return params;
        }

        @Override
        protected String getUrl() {
            return "https://saas.example/application.php/Home/User/getServerTime";
        }
    }
}
