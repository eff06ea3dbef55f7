/*
 * Starts the account screen's network calls: each method builds a new BaseCallback subclass that
 * carries its inputs and sends it at once, and results arrive later on the given DataCallback.
 */
package com.briteren.curato.ui.setting.account;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class AccountModel {

    public void sendCode(Context context, String phone, String type, DataCallback<String> callback) {
        // The constructor takes type before phone, which is the reverse of this method's parameter
        // order.
        new SendCodeCallback(this, context, type, phone, callback).sendRequest();
    }

    public void checkCode(Context context, String code, DataCallback<String> callback) {
        new CheckCodeCallback(this, context, code, callback).sendRequest();
    }

    public void updatePhone(Context context, String phone, String code, DataCallback<String> callback) {
        new UpdatePhoneCallback(this, context, phone, code, callback).sendRequest();
    }

}
