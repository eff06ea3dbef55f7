/*
 * Starts the about screen's network calls: each method builds a fresh BaseCallback subclass for
 * one request and sends it at once, so results arrive later through the given DataCallback.
 */
package com.briteren.curato.ui.setting.about;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class AboutModel {

    public void logout(Context context, DataCallback<String> callback) {
        new LogoutCallback(this, context, callback).sendRequest();
    }

    public void getHelp(Context context, DataCallback<String> callback) {
        new HelpCallback(this, context, callback).sendRequest();
    }

    /**
     * The agreement response comes back as raw text, and DocumentListener later chooses between
     * the agreement and privacy URLs.
     */
    public void getDocument(Context context, DataCallback<String> callback) {
        new AgreementCallback(this, context, callback).sendRequest();
    }

}
