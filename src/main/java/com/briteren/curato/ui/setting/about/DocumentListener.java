/*
 * Turns the agreement response into one URL for the about view: it parses the JSON text with Gson,
 * reads the info object and picks a field by the type given at construction.
 */
package com.briteren.curato.ui.setting.about;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class DocumentListener implements DataCallback<String> {

    final AboutPresenterImpl presenter;
    final int type;

    DocumentListener(AboutPresenterImpl presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onSuccess(String info) {
        // Expects a JSON object whose info object holds both agreement_url and privacy_policy_url;
        // if a lookup finds nothing, these calls throw before the view is reached.
        JsonObject object = new JsonParser().parse(info).getAsJsonObject();
        JsonObject result = object.getAsJsonObject("info");
        // type 0 picks the agreement, any other value the privacy policy
        String url = type == 0 ? result.getAsJsonPrimitive("agreement_url").getAsString()
                : result.getAsJsonPrimitive("privacy_policy_url").getAsString();
        // The view is reached through the presenter's package-private field.
        presenter.view.showDocumentUrl(url);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }

}
