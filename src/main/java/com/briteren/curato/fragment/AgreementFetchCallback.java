/*
 * Fetches the service-terms and privacy-policy page URLs, stores them on HomeFragment and posts
 * message 10 so HomeHandler opens the first dialog that is needed.
 */
package com.briteren.curato.fragment;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.callback.BaseCallback;

import java.util.Map;

class AgreementFetchCallback extends BaseCallback {
    final HomeFragment fragment;
    
    AgreementFetchCallback(HomeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    protected String getUrl() {
        return "https://saas.vendor.example/application.php/Home/User/getAgreement";
    }
    
    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // Adds the token to the params map inherited from BaseCallback.
        return params;
    }
    
    @Override
    protected void onSuccess(String result) {
        // Expects a body shaped like {"info": {"agreement_url": ..., "privacy_policy_url": ...}};
        // if info or either key is missing, these chained calls throw before message 10 is sent.
        JsonObject info = new JsonParser().parse(result).getAsJsonObject().getAsJsonObject("info");
        fragment.agreementUrl = info.getAsJsonPrimitive("agreement_url").getAsString();
        fragment.privacyPolicyUrl = info.getAsJsonPrimitive("privacy_policy_url").getAsString();
        // Posted after both URLs are stored, because the dialogs opened for message 10 load them.
        fragment.handler.sendEmptyMessage(10);
    }
    
    /**
     * Failure does nothing, so no agreement dialog appears.
     */
    @Override
    protected void onFailure(String result) {
    
    }
}
