/*
 * Sends the token plus the sendMessage and sendEmail values to the change-send-status endpoint,
 * then relays the response to an optional DataCallback.
 */
package com.briteren.curato.ui.profile;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class ChangeSendStatusCallback extends BaseCallback{

    final DataCallback callback;
    final ProfileRepository repository;
    final String sendMessage;
    final String sendEmail;

    ChangeSendStatusCallback(ProfileRepository repository, Context context, String sendMessage,String sendEmail,DataCallback callback){
        super(context);
        this.repository = repository;
        this.sendMessage = sendMessage;
        this.sendEmail = sendEmail;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // Both values go out exactly as given; nothing here checks their format or content.
        params.put("sendMessage",sendMessage);
        params.put("sendEmail",sendEmail);
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        // With a null callback the response is discarded without error.
        if(callback != null)
            callback.onSuccess(response);
    }

    @Override
    protected void onFailure(String errorMsg) {
        // errorMsg is not forwarded; the listener gets onFailure with null.
        if(callback != null)
            callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/User/changeSendStatus";
    }
}
