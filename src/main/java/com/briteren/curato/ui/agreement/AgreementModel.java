/*
 * Starts the agreement request by wrapping the caller's callback in an AgreementCallback and
 * sending it.
 */
package com.briteren.curato.ui.agreement;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class AgreementModel {

    public void fetchAgreement(Context context, DataCallback<String> callback) {
        new AgreementCallback(this, context, callback).sendRequest();
    }
}
