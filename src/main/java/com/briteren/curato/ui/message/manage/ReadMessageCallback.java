/*
 * Maps the outcome of a mark-read request onto the manage view: success calls onReadSuccess and
 * failure calls onReadError, and the reply text and error value are ignored.
 */
package com.briteren.curato.ui.message.manage;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class ReadMessageCallback implements DataCallback<String> {
    final MessageManagePresenter presenter;

    ReadMessageCallback(MessageManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String t) {
        presenter.view.onReadSuccess();
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onReadError();
    }
}
