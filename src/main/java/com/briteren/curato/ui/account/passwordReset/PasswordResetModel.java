/*
 * Starts the code and reset requests through SendCodeCallback and ResetPasswordCallback. It also
 * holds the refusal code that SendCodeListener and ResetPasswordListener compare against.
 */
package com.briteren.curato.ui.account.passwordReset;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

/**
 * Each call builds a fresh request and sends it at once. Both requests need no token; the saved
 * company number goes along when there is one.
 */
public class PasswordResetModel {

    /**
     * The server's refusal code for an unknown account (or, for "tryout", a phone already in use).
     */
    static final int CODE_ACCOUNT_NOT_FOUND = 2;

    public void sendCode(Context context, String account, String type, DataCallback<String> callback) {
        // type is passed through unchanged, so one request serves both "forgetPassword" and
        // "tryout".
        new SendCodeCallback(this, context, account, type, callback).sendRequest();
    }

    public void resetPassword(Context context, String account, String code, String password, DataCallback<String> callback) {
        // The password goes as typed; ResetPasswordCallback hashes it.
        new ResetPasswordCallback(this, context, account, code, password, callback).sendRequest();
    }

}
