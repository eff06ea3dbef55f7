/*
 * Routes read and delete actions from the manage view to a MessageOperator. The constructor
 * registers itself as the view's presenter. Each call creates a callback that reports the outcome
 * to this presenter's view.
 */
package com.briteren.curato.ui.message.manage;

import android.content.Context;

public class MessageManagePresenter implements MessageManageContract.Presenter {

    private MessageOperator model;
    MessageManageContract.View2 view;

    public MessageManagePresenter(MessageManageContract.View2 view, MessageOperator model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void markRead(Context context, String id) {
        model.readMessage(context, id, new ReadMessageCallback(this));
    }

    @Override
    public void deleteMessage(Context context, String id, int status) {
        model.deleteMessage(context, id, status, new DeleteMessageCallback(this));
    }
}
