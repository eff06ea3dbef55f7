/*
 * Passes a loaded MessageBean page to the list view through the presenter; onFailure is empty, so
 * a failed load leaves the view untouched by this callback.
 */
package com.briteren.curato.ui.message.list;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.mail.MessageBean;
import com.briteren.curato.ui.DataCallback;

class MessageListCallback implements DataCallback<MessageBean> {
    final MessageListPresenter presenter;

    MessageListCallback(MessageListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MessageBean messages) {
        presenter.view.showMessage(messages);
    }

    @Override
    public void onFailure(ErrorBean error) {
    }
}
