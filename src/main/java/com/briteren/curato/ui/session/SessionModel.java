/*
 * Each method builds its request object from this model, the context and the caller's
 * DataCallback, then sends it. Nothing is kept between calls, so overlapping requests share no
 * state.
 */
package com.briteren.curato.ui.session;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

/**
 * Each call builds a fresh request and sends it at once.
 */
public class SessionModel {

    public void getAllDisplay(Context context, DataCallback<String> callback) {
        new DisplayCallback(this, context, callback).sendRequest();
    }

    public void checkPassword(Context context, String safeCode, DataCallback<String> callback) {
        new CheckPasswordCallback(this, context, safeCode, callback).sendRequest();
    }

    public void logout(Context context, DataCallback<String> callback) {
        new LogoutCallback(this, context, callback).sendRequest();
    }

}
