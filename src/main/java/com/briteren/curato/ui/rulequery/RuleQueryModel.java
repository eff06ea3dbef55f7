/*
 * Each call builds and sends a new request object, so no request state is shared between calls.
 */
package com.briteren.curato.ui.rulequery;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class RuleQueryModel {

    public void requestRules(Context context, DataCallback<String> callback) {
        new RuleQueryRequest(this, context, callback).sendRequest();
    }
}
