/*
 * Request callback for AlarmReceiver's schedule: getUrl supplies the endpoint, a successful body
 * goes to handleSchedule, and a failure is dropped so the screen state stays as it is.
 */
package com.briteren.curato.receiver;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;

class AutoControlCallback extends BaseCallback {

    final AlarmReceiver receiver;

    AutoControlCallback(AlarmReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    protected void onSuccess(String s) {
        receiver.handleSchedule(s);
    }

    @Override
    protected void onFailure(String s) {

    }

    @Override
    protected String getUrl() {
        return "https://saas.example/application.php/Home/Index/displayAutoControll";
    }
}
