/*
 * Sends each message through a new AddMessageRequest, so each send carries its own fields and
 * listener.
 */
package com.briteren.curato.ui.message.compose;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

public class MessageComposer {

    public MessageComposer() {
    }

    public void sendMessage(Context context, String title, String content, String userId, DataCallback<String> listener) {
        new AddMessageRequest(this, context, title, content, userId, listener).sendRequest();
    }
}
