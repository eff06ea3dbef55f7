/*
 * Fetches the attendance rule list with the session token as its parameter and forwards the raw
 * response string to a DataCallback. Server failures and exceptions both reach the callback as
 * onFailure with no error detail.
 */
package com.briteren.curato.ui.rulequery;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class RuleQueryRequest extends BaseCallback {

    private DataCallback callback;
    private RuleQueryModel model;

    RuleQueryRequest(RuleQueryModel model, Context context, DataCallback callback) {
        super(context);

        this.model = model;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // Adds the session token to the params map inherited from BaseCallback.
        params.put("token", getToken());
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        if (callback != null)
            callback.onSuccess(result);
    }

    @Override
    protected void onFailure(String result) {
        // The response body is dropped, and the callback gets a null ErrorBean.
        if (callback != null)
            callback.onFailure(null);
    }

    @Override
    protected void onError(Exception e) {
        // Runs the base handling first, then reports the exception to the callback as a failure.
        super.onError(e);
        if (callback != null)
            callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://app.service.example/application.php/Home/Schedule/getAttendanceRuleList";
    }
}
