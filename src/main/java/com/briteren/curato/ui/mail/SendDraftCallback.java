/*
 * Tells the presenter's view that the draft was sent when the send-from-draft request succeeds,
 * without reading the reply.
 */
package com.briteren.curato.ui.mail;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class SendDraftCallback implements DataCallback<String> {

    final SendMailPresenterImpl presenter;

    SendDraftCallback(SendMailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(String response) {
        presenter.view.showDraftSent();
    }

    @Override public void onFailure(ErrorBean bean) {

    }
}
