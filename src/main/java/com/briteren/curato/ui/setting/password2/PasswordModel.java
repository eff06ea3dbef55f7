/*
 * Sends the two password-change requests, creating a new callback object for each call and sending
 * it immediately; results come back only through the supplied listener.
 */
package com.briteren.curato.ui.setting.password2;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class PasswordModel {

    public void resetPasswordByCode(Context context, String code, String newPassword, DataCallback<String> listener) {
        new ResetPasswordByCodeCallback(this, context, code, newPassword, listener).sendRequest();
    }

    public void updatePassword(Context context, String newPassword, DataCallback<String> listener) {
        new UpdatePasswordCallback(this, context, newPassword, listener).sendRequest();
    }
}
