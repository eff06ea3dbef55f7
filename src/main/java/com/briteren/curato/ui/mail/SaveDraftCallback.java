/*
 * Tells the presenter's view that the draft was saved once the request succeeds; the reply text
 * itself is not read.
 */
package com.briteren.curato.ui.mail;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class SaveDraftCallback implements DataCallback<String> {

    final SendMailPresenterImpl presenter;

    SaveDraftCallback(SendMailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(String response) {
        presenter.view.showDraftSaved();
    }

    @Override public void onFailure(ErrorBean bean) {

    }
}
