/*
 * Starts a password change by building a ChangePasswordCallback with the inputs and sending it at
 * once, and the result arrives later on the given DataCallback.
 */
package com.briteren.curato.ui.setting.password;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class PasswordModel {

    public void changePassword(Context context, String oldPass, String newPass, DataCallback<String> callback) {
        new ChangePasswordCallback(this, context, oldPass, newPass, callback).sendRequest();
    }

}
