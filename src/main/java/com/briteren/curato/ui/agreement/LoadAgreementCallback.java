/*
 * Parses the agreement reply and passes its two URLs, with the position captured at creation, to
 * the presenter's view.
 */
package com.briteren.curato.ui.agreement;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class LoadAgreementCallback implements DataCallback<String> {

    final GuidePresenter presenter;
    final int position;

    LoadAgreementCallback(GuidePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override public void onSuccess(String response) {
        // Expects a JSON object whose info object holds agreement_url and privacy_policy_url; if
        // info or either field is absent, a null is dereferenced and a NullPointerException is
        // thrown.
        JsonObject info = new JsonParser().parse(response).getAsJsonObject().getAsJsonObject("info");
        String agreementUrl = info.getAsJsonPrimitive("agreement_url").getAsString();
        String privacyPolicyUrl = info.getAsJsonPrimitive("privacy_policy_url").getAsString();
        presenter.view.showAgreement(agreementUrl, privacyPolicyUrl, position);
    }

    @Override public void onFailure(ErrorBean bean) {}
}
