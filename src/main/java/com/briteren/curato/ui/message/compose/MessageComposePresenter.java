/*
 * Binds the compose view to a MessageComposer. The constructor registers itself as the view's
 * presenter. sendMessage passes the fields on with a new AddMessageCallback, which routes the
 * outcome back to the view.
 */
package com.briteren.curato.ui.message.compose;

import android.content.Context;

public class MessageComposePresenter implements MessageComposeContract.Presenter {

    private MessageComposer composer;
    MessageComposeContract.View2 view;

    public MessageComposePresenter(MessageComposeContract.View2 view, MessageComposer composer) {
        this.view = view;
        this.composer = composer;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void sendMessage(Context context, String title, String content, String userId) {
        composer.sendMessage(context, title, content, userId, new AddMessageCallback(this));
    }

}
