/*
 * Maps the outcome of sending a new message onto the compose view: success calls onSendSuccess and
 * failure calls onSendError, and the reply and error values are ignored.
 */
package com.briteren.curato.ui.message.compose;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class AddMessageCallback implements DataCallback<String> {
    final MessageComposePresenter presenter;

    AddMessageCallback(MessageComposePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String t) {
        presenter.view.onSendSuccess();
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onSendError();
    }
}
