/*
 * Starts one trial sign-up per call by building a TryoutCallback and sending it at once.
 */
package com.briteren.curato.ui.account.tryout;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class TryoutModel {

    public void submitTryout(Context context, String phone, String email, String companyName, String name, String verifyCode, DataCallback<String> callback) {
        new TryoutCallback(this, context, phone, email, companyName, name, verifyCode, callback).sendRequest();
    }

}
