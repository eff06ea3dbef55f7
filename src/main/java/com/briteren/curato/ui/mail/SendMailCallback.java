/*
 * Reports a successful new-message request to the presenter's view through showSent; the reply
 * text is not read.
 */
package com.briteren.curato.ui.mail;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class SendMailCallback implements DataCallback<String> {

    final SendMailPresenterImpl presenter;

    SendMailCallback(SendMailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.showSent();
    }

    @Override
    public void onFailure(ErrorBean bean) {

    }
}
