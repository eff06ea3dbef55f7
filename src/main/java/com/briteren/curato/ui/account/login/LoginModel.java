/*
 * Starts the two login requests: a credentials login through LoginCallback and a token reload
 * through LoginInfoCallback. Each result goes to the callback passed in.
 */
package com.briteren.curato.ui.account.login;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

/**
 * Each call builds a fresh request and sends it at once.
 */
public class LoginModel {

    public void login(Context context, String companyNumber, String account, String password, String action, DataCallback<String> callback) {
        // The password is passed as typed; LoginCallback hashes it when it builds the params.
        new LoginCallback(this, context, companyNumber, account, password, action, callback).sendRequest();
    }

    public void loadLoginInfo(Context context, DataCallback<String> callback) {
        new LoginInfoCallback(this, context, callback).sendRequest();
    }

}
