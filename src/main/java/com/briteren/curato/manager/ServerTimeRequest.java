/*
 * Parses the server's time reply and estimates, in seconds, how far the local clock is ahead of
 * the server. The echoed clientTime is compared with the local time on arrival, and half the
 * elapsed time is added as the one-way delay before serverTime is subtracted. A failed request
 * reports false with a difference of 0.
 */
package com.briteren.curato.manager;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.briteren.curato.utils.DateUtils2;

final class ServerTimeRequest extends CreateCodeClass.GetServiceTimeForQRCodeCallBack {

    final CreateCodeClass.ServerTimeListener listener;

    ServerTimeRequest(Context context, CreateCodeClass.ServerTimeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
        JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
        obj = obj.getAsJsonObject("info");
        JsonPrimitive o = obj.getAsJsonPrimitive("clientTime");
        // A reply without clientTime ends here, and the listener is never called.
        if (o == null) {
            return;
        }

        // clientUnixTime: 客户端请求时间
        long clientUnixTime = o.getAsLong();
        // serverUnixTime: 服务端返回时间
        long serverUnixTime = obj.getAsJsonPrimitive("serverTime").getAsLong();

        // localUnixTime: 获取本地时间
        long localUnixTime = DateUtils2.getCurrentUnixSeconds();
        // Example: sent at 1000, received at 1004, and serverTime 1010 give elapsed 4, delay 2,
        // local 1006, and a difference of −4, so the local clock is 4 s behind. Integer division
        // drops the half, so an elapsed time of 3 gives a delay of 1.
        if (localUnixTime != clientUnixTime) {
            // 本地经过 = 本地 - 请求时间
            int through = (int) (localUnixTime - clientUnixTime);

            // 延时 = 本地经过 / 2
            int delay = through / 2;
            localUnixTime += delay;
        }

        // 时间差 = 本地 + 延时 - 返回时间
        long timeDifference = localUnixTime - serverUnixTime;
        if (listener != null) {
            listener.onResult(true, timeDifference);
        }
    }

    @Override
    protected void onFailure(String response) {
        if (listener != null) {
            listener.onResult(false, 0);
        }
    }
}
